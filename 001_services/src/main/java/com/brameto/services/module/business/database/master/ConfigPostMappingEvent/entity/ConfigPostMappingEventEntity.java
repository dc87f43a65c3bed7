/*
 * Maps one row of the wcs_config_post_mapping_event table, which pairs a source status with a
 * target status, target name, level, device class, remark and tag under a mapping type. Lombok
 * generates getters, setters that return this for chaining, equals, hashCode and toString.
 * MyBatis-Flex builds its SQL from the @Table and @Column names, and the database assigns id on
 * insert.
 */
package com.brameto.services.module.business.database.master.ConfigPostMappingEvent.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Table("wcs_config_post_mapping_event")
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class ConfigPostMappingEventEntity implements Serializable {

    /**
     * A fixed serialization version, so that the serialized form does not rest on a value computed
     * from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @Id(keyType = KeyType.Auto)
    private Integer id;

    /**
     * 类型
     */
    @Column("mapping_type")
    private String mappingType;

    /**
     * 原始状态
     */
    @Column("source_status")
    private String sourceStatus;

    /**
     * 目标状态
     */
    @Column("target_status")
    private String targetStatus;

    /**
     * 目标名称
     */
    @Column("target_name")
    private String targetName;

    /**
     * 等级
     */
    @Column("level")
    private String level;

    /**
     * 设备类型
     */
    @Column("device_class")
    private String deviceClass;

    /**
     * 状态解释
     */
    @Column("remark")
    private String remark;

    /**
     * 状态标签
     */
    @Column("tag")
    private String tag;
}
