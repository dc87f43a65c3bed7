/*
 * Carries one database's space figures: sizes in whole megabytes as DbmUsedStatus fills them, and
 * usedRate as a fraction.
 */
package com.brameto.services.module.business.database.all;

import lombok.Data;

/**
 * 数据库数据的概况
 */
@Data
public class DbSpaceDTO {
    private String devId;
    private String ipAddr;
    private String tablespaceName;
    private long totalSize;
    private long usedSize;
    private Float usedRate;
}
