/*
 * Byte codes for a balance wheel grid position: normal, locked, or photoelectric full.
 */
package com.brameto.services.constant;

public interface BalanceWheelGridPosStatusConst {

    byte NORMAL = (byte)0x00;

    byte LOCKED = (byte)0x01;

    byte PHOTO_ELETRIC_FULL = (byte)0x02;
}
