/*
 * Sorter system mode bytes 0x00 to 0x04, selecting how parcels are loaded or dropped, pallet
 * checking, or driving to the repair area.
 */
package com.brameto.services.constant;

public interface SorterSysModeConst {

    byte NORMAL = (byte)0x00;       //普通上包

    byte POS_GRID_DROP = (byte)0x01;     //定口掉包

    byte LOOP_GRID_DROP = (byte)0x02;        //回环掉包

    byte PALLET_CHECK = (byte)0x03;    //空拖盘检测

    byte DRIVE_TO_REPAIR_AREA = (byte)0x04;   //开到检修区
}
