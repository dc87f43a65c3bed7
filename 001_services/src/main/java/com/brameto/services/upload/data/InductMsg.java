/*
 * Carries one induction device's half-hour figures (id, name, item count, induction time and
 * hourly rate), with accessors generated by Lombok.
 */
package com.brameto.services.upload.data;

import lombok.Data;

@Data

/**
 * 导入数据
 */
public class InductMsg  {

    /**
     * 设备编号
     */
    private String devId;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 导入件数，半小时内该设备导入件数
     */
    private Integer inductItemCount;

    /**
     * 导入时长，半小时内该设备导入时长
     */
    private Integer inductTime;

    /**
     * 导入速率件/小时
     */
    private Integer inductRate;
}
