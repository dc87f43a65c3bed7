package com.brameto.services.upload.status;

import lombok.Data;

/**
 * 分拣线状态
 */
@Data
public class LinesMsg extends AbstractDeviceMsg{

    /**
     * 线体类型：IL 初分线，SL 细分线
     */
    private String type;
}
