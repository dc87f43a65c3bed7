/*
 * Sorter control command bytes; numbering skips 0x04 to 0x06, so RESET is 0x07 and MAINTENANCE
 * 0x08.
 */
package com.brameto.services.constant;

public interface SorterSysControlConst {

    byte NONE = (byte) 0x00;
    byte START = (byte) 0x01;
    byte STOP = (byte) 0x02;
    byte EMERGENCY_STOP = (byte) 0x03;
    byte RESET = (byte) 0x07;

    byte MAINTENANCE = (byte) 0x08;
}
