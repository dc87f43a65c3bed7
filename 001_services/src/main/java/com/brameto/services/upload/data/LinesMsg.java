package com.brameto.services.upload.data;

import lombok.Data;

/**
 * 线体数据
 */
@Data
public class LinesMsg {

    /**
     * 设备编号,lines_id_1
     */
    private String devId;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 设备类型：100：双进双出 200：单进单出
     */
    private String type;

    /**
     * 分拣件数，半小时内滑块分拣件数
     */
    private Integer sortItemCount;

    /**
     * 运行时长，半小时内线体运行时长,单位/秒
     */
    private Long runningTime;

    /**
     * 有效时长，半小时内线体有效时长,单位/秒
     */
    private Long effectiveRunningTime;

}
