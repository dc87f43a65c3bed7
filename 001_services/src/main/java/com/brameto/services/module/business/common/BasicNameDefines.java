/*
 * Holds fixed string keys for basic platform settings: the signing parameter, the request print
 * switch, a test code, credentials, and upload addresses with arrival scan options. Several values
 * equal field names in BasicConfigManger, so changing a spelling here breaks that match.
 */
package com.brameto.services.module.business.common;

public class BasicNameDefines {

    public static final String RANDOM_PARAM_NAME = "random_param";
    /**
     * 是否打印httpReqeust请求参数
     */
    public static final String HTTP_REQUEST_PRINT_SWITCH_NAME = "http_request_print_switch";

    public static final String INT_TEST_CODE_NAME = "int_test_code";

    public static final String TOKEN_URL_NAME = "token_url";
    public static final String ACCOUNT_NAME = "account";
    public static final String PASSWORD_NAME = "password";
    /**
     * These two keys are camelCase while the rest are snake_case, matching the appKey and
     * appSecret fields in BasicConfigManger exactly.
     */
    public static final String APP_KEY_NAME = "appKey";
    public static final String APP_SECRET_NAME = "appSecret";
    public static final String SCAN_TYPE_NAME = "scan_type";
    public static final String PIC_UPLOAD_URL_NAME = "pic_upload_url";
    public static final String ARRIVAL_UPLOAD_URL_NAME = "arrival_upload_url";
    public static final String ARRIVAL_SCAN_TYPE_CODE_NAME = "arrival_scan_type_code";
    public static final String ARRIVAL_TRANSPORT_TYPE_CODE_NAME = "arrival_transport_type_code";
    public static final String ARRIVAL_SCAN_PDA_NAME = "arrival_scan_pda";
    public static final String ARRIVAL_SCAN_TYPE_NAME = "arrival_scan_type";
    public static final String ARRIVAL_WEIGHT_FLAG_NAME = "arrival_weight_flag";
}
