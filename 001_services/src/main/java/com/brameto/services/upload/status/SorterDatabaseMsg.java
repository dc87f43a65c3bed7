package com.brameto.services.upload.status;

import lombok.Data;

/**
 * 分拣机数据库状态
 */
@Data
public class SorterDatabaseMsg {

    /**
     * 设备ID
     */
    private String devId;

    /**
     * 数据库IP地址
     */
    private String ipAddr;

    /**
     * 表空间名
     */
    private String tablespaceName;

    /**
     * 总计容量
     */
    private Integer totalSize;

    /**
     * 已使用容量
     */
    private Integer usedSize;

    /**
     * 已使用率（百分比，两位小数）
     */
    private Float usedRate;
}
