package com.brameto.services.enums;

/**
 * Status of a received request; codes equal the constant names.
 */
public enum ReceivedDataStatus {
    /** 已接收 */
    RECEIVED                 ("RECEIVED"),
    /** 已响应 */
    RESPONSED                ("RESPONSED");

    /**
     * Equals name() for both constants, so either form can be stored.
     */
    private String code;

    ReceivedDataStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
