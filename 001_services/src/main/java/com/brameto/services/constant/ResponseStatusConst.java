/*
 * Overall response status values: 0 means success and -1 means failure.
 */
package com.brameto.services.constant;

public interface ResponseStatusConst {

    int SUCCESS = 0;

    int FAILURE = -1;
}
