/*
 * Holds a snapshot of one sorter's state: its inner state, the latest status message for carriers,
 * grid positions, inducts, emergency stop, electric motor and PLC, the last heartbeat, and carrier
 * locations keyed by string. Only innerState and carrierLocationMap start non-null; every other
 * field stays null until its setter runs.
 */
package com.brameto.services.bean.model;

import com.brameto.services.message.sorter.CarrierLocation;
import com.brameto.services.message.sorter.CarrierStatus;
import com.brameto.services.message.sorter.ElectricMotorStatus;
import com.brameto.services.message.sorter.EmergencyStopStatus;
import com.brameto.services.message.sorter.GridPosStatus;
import com.brameto.services.message.sorter.HeartBreak;
import com.brameto.services.message.sorter.InductStatus;
import com.brameto.services.message.sorter.PlcStatus;

import lombok.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * Lombok generates a getter and setter for every field, plus equals, hashCode and toString over
 * all of them. Changing any field, including the contents of the location map, therefore changes
 * the hash code.
 */
@Data
public class SorterDeviceInfo {

    /**
     * InnerState 分拣机内部状态
     */
    private InnerState innerState = new InnerState(true);
    /**
     * CarrierStatus 小车状态
     */
    private CarrierStatus carrierStatus;
    /**
     * GridPosStatus 格口状态
     */
    private GridPosStatus gridPosStatus;
    /**
     * InductStatus 投件口状态
     */
    private InductStatus inductStatus;
    /**
     * EmergencyStopStatus 紧急停车状态
     */
    private EmergencyStopStatus emergencyStopStatus;
    /**
     * ElectricMotorStatus 电机状态
     */
    private ElectricMotorStatus electricMotorStatus;
    /**
     * PlcStatus PLC程式状态
     */
    private PlcStatus plcStatus;

    /**
     * HeartBreak 心跳
     */
    private HeartBreak heartBreak;

    /**
     * 小车位置
     * value:CarrierLocation
     */
    private Map<String, CarrierLocation> carrierLocationMap = new HashMap<>();
}
