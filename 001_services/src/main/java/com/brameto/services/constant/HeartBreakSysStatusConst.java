package com.brameto.services.constant;

/**
 * Codes 0x01 to 0x06 match the carrier location and induct status codes; 0x0B and 0x0C are stop
 * reasons.
 */
public interface HeartBreakSysStatusConst {

    byte START_UP = (byte) 0x01;//启动－通信已建立

    byte SHUT_DOWN = (byte) 0x02;//停止－正常停止

    byte EMERGENCY_STOP = (byte) 0x03;//紧急停止

    byte STANDBY = (byte) 0x04;//待机

    byte RUNNING = (byte) 0x05;//运行

    byte LOADING = (byte) 0x06;//装载拖盘

    byte BLOCKED_STOP = (byte) 0x0B;//阻塞停机

    byte POS_FAULT_STOP = (byte) 0x0C;//位置故障停机
}
