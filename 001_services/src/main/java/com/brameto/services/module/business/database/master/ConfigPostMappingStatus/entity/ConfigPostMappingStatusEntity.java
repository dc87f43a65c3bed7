/*
 * Maps one row of wcs_config_post_mapping_status, which translates a post task status
 * (sourceStatus) into the status used toward another system (targetStatus). Rows are grouped by
 * mappingType and targetName. Every column except the Integer id is text, level included. Chained
 * setters return the entity, and the database assigns id.
 */
package com.brameto.services.module.business.database.master.ConfigPostMappingStatus.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * post映射状态 实体类。
 */
@Data
@Accessors(chain = true)
@Table("wcs_config_post_mapping_status")
public class ConfigPostMappingStatusEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id(keyType = KeyType.Auto)
    private Integer id;

    /**
     * 标识
     */
    @Column("tag")
    private String tag;

    /**
     * 优先级
     */
    @Column("level")
    private String level;

    /**
     * 备注
     */
    @Column("remark")
    private String remark;

    /**
     * 系统交互名称
     */
    @Column("target_name")
    private String targetName;

    /**
     * 映射类型
     */
    @Column("mapping_type")
    private String mappingType;

    /**
     * post任务状态
     */
    @Column("source_status")
    private String sourceStatus;

    /**
     * 交互状态
     */
    @Column("target_status")
    private String targetStatus;
}
