/*
 * Display names for the data push interval and fault reminder period parameters.
 */
package com.brameto.services.constant;

public interface ParameterNameConst {

    String DATA_SEND_INTERVAL = "推送间隔";

    String FAULT_SEND_INTERVAL = "故障提醒周期";
}
