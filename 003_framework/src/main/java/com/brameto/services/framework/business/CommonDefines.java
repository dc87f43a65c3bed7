/*
 * Holds shared constants for the framework's network layer: byte arrays used for reply framing and
 * single-byte command codes, plus string identifiers for the empty and full, in and out request
 * and in-place events. Every value is a literal; nothing is computed.
 */
package com.brameto.services.framework.business;

/**
 * 通用定义常量 用于核心框架层参数标识
 *
 */
public class CommonDefines {

    public static final int STATION_FUNCTION_CODE = 2;

    //Station network frame header signature
    public static final byte[] REPLY_HEADER = {2, 1};
    //Station network frame  ender signature
    public static final byte[] REPLY_ENDER = {'\r', '\n'};
    // 默认响应数据，若有特殊响应 在消息封装中定义
    public static final byte[] REPLY_DEFAULT = {0};
    /**
     * Single-byte reply payload holding 1, the counterpart of REPLY_DEFAULT's 0.
     */
    public static final byte[] REPLY_DEFAULT_0X01 = {1};

    // 0xA1
    public static final byte[] COMMAND_0XA1_MACHINE_NOTIFY = {(byte) 0xA1};
    // 0xA2
    public static final byte[] COMMAND_0XA2_MACHINE_PARAMS_NOTIFY = {(byte) 0xA2};

    // 0xA3
    public static final byte[] COMMAND_0XA3_RESPONSE_DEST = {(byte) 0xA3};

    // 0xA6
    public static final byte[] COMMAND_0XA6_CACHE_LINE_RESPONSE = {(byte) 0xA6};

    /**
     * Event names come in request and in-place pairs for each of empty-in, empty-out, full-in and
     * full-out. The string values differ slightly from the constant names, and the strings are
     * what callers see.
     */
    public static final String COMMAND_EMPTY_IN_REQUEST = "empty-in-request";
    public static final String COMMAND_EMPTY_IN_IN_PLACE = "empty-in-place";

    public static final String COMMAND_EMPTY_OUT_REQUEST = "empty-out-request";
    public static final String COMMAND_EMPTY_OUT_IN_PLACE = "empty-out-place";


    public static final String COMMAND_FULL_IN_REQUEST = "full-in-request";
    public static final String COMMAND_FULL_IN_IN_PLACE = "full-in-place";

    public static final String COMMAND_FULL_OUT_REQUEST = "full-out-request";
    public static final String COMMAND_FULL_OUT_IN_PLACE = "full-out-place";

}
