/*
 * Device id, name and passed-item count shared by the device data messages.
 */
package com.brameto.services.upload.data;

import lombok.Data;

/**
 * 分拣数据中各设备消息的公共部分
 */
@Data
public abstract class AbstractDeviceMsg {
    private String devId;
    private String name;
    private Integer passItemCount;
}
