/*
 * Contract for result codes: a numeric code paired with a message.
 */
package com.brameto.services.common.exception;

public interface ResultCode {
    public Integer getCode();
    public String getMessage();

}
