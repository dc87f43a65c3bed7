/*
 * Induct mode bytes; the values are not contiguous, and 0x02 and 0x04 to 0x07 have no constant.
 */
package com.brameto.services.constant;

public interface InductModeConstants {

    byte INIT = (byte) 0x00;//初始化

    byte HARF_AUTO = (byte) 0x01;//半自动状态

    byte MANUAL_SCAN = (byte) 0x03;//手动扫描状态

    byte WEIGHT_CHECK = (byte) 0x08;//称重检测状态
}
