/*
 * Sorter system status bytes 0x01 to 0x04: start, stop, reset and clear data.
 */
package com.brameto.services.constant;

public interface SorterSysStatusConst {

    byte START = (byte)0x01;

    byte STOP = (byte)0x02;
    
    byte RESET = (byte) 0x03;

    byte CLEAR_DATA = (byte) 0x04;
}
