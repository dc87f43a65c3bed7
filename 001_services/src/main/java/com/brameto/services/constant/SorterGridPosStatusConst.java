/*
 * Sorter grid position status bytes; 0x03, full and locked together, equals 0x01 OR 0x02.
 */
package com.brameto.services.constant;

public interface SorterGridPosStatusConst {

    byte NORMAL = (byte)0x00;       //正常格口状态

    byte PHOTO_ELETRIC_LOCKED = (byte)0x01;     //光电锁定

    byte FULL = (byte)0x02;        //光电满

    byte ALL_LOCKED = (byte)0x03;    //光电满和锁定

}
