package com.brameto.services.upload.event;

import lombok.Data;

/**
 * 设备事件抽象类
 */
@Data
public abstract class AbstractDeviceMsg {
    /**
     * 设备ID
     */
    private String devId;
    /**
     * 设备类别
     */
    private String deviceClass;
}
