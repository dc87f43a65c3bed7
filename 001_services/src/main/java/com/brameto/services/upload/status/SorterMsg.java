package com.brameto.services.upload.status;

import lombok.Data;

/**
 * 分拣机状态
 */
@Data
public class SorterMsg extends AbstractDeviceMsg{

    /**
     * 运行速度（米/秒）
     */
    private String runningSpeed;
}
