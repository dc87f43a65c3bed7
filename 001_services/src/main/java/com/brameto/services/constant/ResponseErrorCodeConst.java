/*
 * API error codes: 1001 to 1007 each flag one missing or invalid request field, 4900 covers other
 * client errors, 5000 server errors and 9999 anything unexpected.
 */
package com.brameto.services.constant;

public interface ResponseErrorCodeConst {

    int NO_ENOUGH_PARAMETERS = 1001;

    int NO_REQUSET_ID_OR_TOO_LONG = 1002;

    int NO_MANUFACTURER_I_DOR_INVALID = 1003;

    int NO_TOKEN_OR_FAILED_TO_PARSE = 1004;

    int NO_FORMAT_OR_INVALID = 1005;

    int NO_OR_EMPTY_REQUST_BODY = 1006;

    int NO_REQUEST_TIME_OR_TIMEOUT = 1007;

    int OTHER_CLIENT_EXCEPTION = 4900;

    int SERVER_EXCEPTION = 5000;

    int UNEXPECTED_EXCEPTION = 9999;
}
