/*
 * Message type bytes for sorter payloads: 0x30 to 0x38 cover status reports, and 0x60 to 0x67
 * cover induct, time, carrier, grid position and system operations.
 */
package com.brameto.services.constant;

public interface SorterPayloadConstants {

    byte CARRIER_STATUS = (byte) 0x30;

    byte GRID_POS_STATUS = (byte) 0x31;

    byte INDUCT_STATUS = (byte) 0x32;

    byte EMERGENCY_STOP_STATUS = (byte) 0x33;

    byte ELECTRIC_MOTOR_STATUS = (byte) 0x34;

    byte PLC_STATUS = (byte) 0x35;

    byte HEART_BREAK = (byte) 0x36;

    byte SYTEM_STATUS_CHANGE = (byte) 0x37;

    byte SORTER_UPLOAD_STATUS_CHANGE = (byte) 0x38;

    byte INDUCT_DELETION = (byte) 0x60;

    byte INDUCT_CHECK = (byte) 0x61;

    /**
     * Equal to INDUCT_CHECK at 0x61, so the two names refer to one byte value and cannot be told
     * apart by that byte alone.
     */
    byte INDUCT_CHECK_RESULT = (byte) 0x61;

    byte TIME_SYNC = (byte) 0x62;

    byte CARRIER_LOCK = (byte) 0x63;

    byte CARRIER_MOVE = (byte) 0x64;

    byte GRID_POSITION_LOC = (byte) 0x65;

    byte SYS_CONTROL = (byte) 0x66;

    byte CARRIER_LOCATION = (byte) 0x67;

}
