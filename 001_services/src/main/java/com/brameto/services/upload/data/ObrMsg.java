package com.brameto.services.upload.data;

import lombok.Data;

/**
 * 光学识别数据
 */
@Data
public class ObrMsg extends AbstractDeviceMsg  {
    /**
     * 识别件数，半小时内该输送线的识别条码件数
     */
    private Integer readItemCount;

    /**
     * 识别率	半小时内，该输送线的识别率,扫码结果为正常的扫码次数/扫码总次数
     */
    private Float recognitionRate;
}
