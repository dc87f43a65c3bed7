/*
 * Identifies who sent a message; 0x00 marks a broadcast rather than a single origin.
 */
package com.brameto.services.constant;

public interface MessageSourceConstants {

    byte BROADCAST = (byte) 0x00; //广播

    byte PLC = (byte) 0x01; //PLC

    byte BACK_END = (byte) 0x02; //后台

    byte MONITOR = (byte) 0x03;  //监控
}
