/*
 * Induct state bytes 0x00 to 0x07; codes 0x01 through 0x06 match CarrierLocationStatusConst in
 * value and meaning, with disconnected and clear-scan-cache added.
 */
package com.brameto.services.constant;

public interface InductConstants {

    byte DISCONNECTED = (byte) 0x00; //没有链接

    byte STGART = (byte) 0x01;//启动－通信已建立

    byte STOP = (byte) 0x02;//停止－正常停止

    byte EMERGENCY_STOP = (byte) 0x03;//紧急停止

    byte STANDBY = (byte) 0x04;//待机

    byte RUNNING = (byte) 0x05;//运行

    byte LOADING = (byte) 0x06;//装载拖盘

    byte CLEAR_SCAN_CACHE = (byte) 0x07;
}
