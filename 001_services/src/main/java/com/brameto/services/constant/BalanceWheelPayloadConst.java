/*
 * Eight consecutive byte codes, 0x80 through 0x87, tagging each kind of balance wheel payload,
 * from HEART_BREAK to photoelectric status.
 */
package com.brameto.services.constant;

public interface BalanceWheelPayloadConst {

    byte HEART_BREAK = (byte) 0x80;
    byte LINE_STATUS = (byte) 0x81;
    byte EMERGENCY_STOP_STATUS = (byte) 0x82;
    byte OVERHEAD_DOOR_STATUS = (byte) 0x83;
    byte REMOTE_IO_COMM_STATUS = (byte) 0x84;
    byte SYTEM_STATUS_CHANGE = (byte) 0x85;
    byte GRID_POS_STATUS = (byte) 0x86;
    byte PHOTO_ELECTRIC_STATUS = (byte) 0x87;
}
