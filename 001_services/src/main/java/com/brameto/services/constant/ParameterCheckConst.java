/*
 * Validation limits: request id at most 32 characters, send interval at least 10 seconds.
 */
package com.brameto.services.constant;

public interface ParameterCheckConst {

    int MAX_LENGTH_OF_REQUEST_ID = 32;

    int MIN_SECONDS_OF_SEND_INTERVAL = 10;
}
