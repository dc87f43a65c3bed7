/*
 * Field names read from HTTP API requests: request id, manufacturer id, token, format, body and
 * request time.
 */
package com.brameto.services.constant;

public interface HttpApiConst {

    String REQUEST_ID = "request_id";

    String MANUFACTURER_ID = "manufacturer_id";

    String TOKEN = "token";

    String FORMAT = "format";

    String REQUSET_BODY = "request_body";

    String REQUSET_TIME = "request_time";
}
