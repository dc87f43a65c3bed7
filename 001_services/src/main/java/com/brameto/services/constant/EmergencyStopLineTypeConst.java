/*
 * Tags which line an emergency stop belongs to: initial division, sub division, or other at 0x00.
 */
package com.brameto.services.constant;

public interface EmergencyStopLineTypeConst {

    byte OTHER = (byte)0x00;

    byte INIT_DIVISION = (byte)0x01;

    byte SUB_DIVISION = (byte)0x02;
}
