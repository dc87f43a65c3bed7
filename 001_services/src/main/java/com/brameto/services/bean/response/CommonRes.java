package com.brameto.services.bean.response;

import lombok.Data;

/**
 * Reply of the upload platform (and of its stand-in): status 0 means accepted.
 */
@Data
public class CommonRes {
    private String requestId;
    /**
     * Primitive, so if never set it stays 0, which reads as accepted.
     */
    private int status;
    private int errorCode;
    private String errorMsg;
}
