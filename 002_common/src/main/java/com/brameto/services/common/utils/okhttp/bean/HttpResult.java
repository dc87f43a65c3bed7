package com.brameto.services.common.utils.okhttp.bean;

import lombok.Data;

/**
 * http请求结果: status code, success flag and body of one response.
 */
@Data
public class HttpResult {
    /**
     * Defaults to 0 until a sender sets it.
     */
    private int code;
    private boolean success;
    private String body;
}
