package com.brameto.services.upload.status;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.brameto.services.service.translator.FaultInfo;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设备状态抽象类
 */
@Data
@NoArgsConstructor
public abstract class AbstractDeviceMsg {
    /**
     * 设备ID
     */
    private String devId;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 设备状态：正常或者故障
     */
    private String sorterStatus;
    /**
     * 故障次数
     * 失败包序列号
     */
    @JSONField(serialize = false)
    @JsonIgnore
    private FaultInfo faultInfo;

    /**
     * 0-无故障
     * 1-故障
     */
    private Integer evenFlag;

}
