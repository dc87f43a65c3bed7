package com.brameto.services.constant;

public interface CarrierLocationStatusConst {

    /**
     * Codes run from 1 to 6 and match the first six heartbeat status codes.
     */
    byte STGART = (byte) 1;;//启动－通信已建立
    byte STOP = (byte) 2;//停止－正常停止
    byte EMERGENCY_STOP = (byte) 3;//紧急停止
    byte STANDBY = (byte) 4;//待机
    byte RUNNING = (byte) 5;//运行
    byte LOADING = (byte) 6;//装载拖盘

}
