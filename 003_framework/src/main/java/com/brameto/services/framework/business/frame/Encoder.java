/*
 * Contract for a named component that turns a request object into bytes.
 */
package com.brameto.services.framework.business.frame;

public interface Encoder {
    String getName();
    byte[] encodeFrame(Object requestObj);
}
