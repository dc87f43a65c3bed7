/*
 * Balance wheel system mode bytes: 0x00 for normal, 0x01 for any other mode.
 */
package com.brameto.services.constant;

public interface BalanceWheelSysModeConst {

    byte NORMAL = (byte) 0x00;

    byte OTHER = (byte) 0x01;
}
