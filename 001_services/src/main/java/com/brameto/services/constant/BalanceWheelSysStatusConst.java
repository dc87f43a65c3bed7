/*
 * Balance wheel system status bytes for start, stop and reset, numbered from 0x01.
 */
package com.brameto.services.constant;

public interface BalanceWheelSysStatusConst {

    byte START = (byte)0x01;

    byte STOP = (byte)0x02;

    byte RESET = (byte)0x03;
}
