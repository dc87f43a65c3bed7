package com.brameto.services.upload.status;

import lombok.Data;

/**
 * 关联设备（连接）状态
 */
@Data
public class RelationDeviceMsg extends AbstractDeviceMsg{

    /**
     * 连接状态：1 已连接，0 未连接
     */
    private String connectStatus;
}
