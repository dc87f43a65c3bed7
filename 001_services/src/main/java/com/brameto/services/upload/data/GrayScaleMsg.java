package com.brameto.services.upload.data;

import lombok.Data;

/**
 * 灰度数据
 */
@Data
public class GrayScaleMsg extends AbstractDeviceMsg  {

    /**
     * 100：斜牙 200：滑块 300：摆轮 400：滑槽
     */
    private String type;

    /**
     * 分拣件数，半小时内滑块分拣件数
     */
    private Integer sortItemCount;

    /**
     * 运行时长，半小时内线体运行时长,单位/秒
     */
    private Integer runningTime;

    /**
     * 有效时长，半小时内线体有效时长,单位/秒
     */
    private Integer effectiveRunningTime;
}
