/*
 * Holds one row of the wcs_config_basic table as a key, value, description and edit-flag record.
 * Lombok generates the accessors and setters that return the object for chaining. mybatis-flex
 * maps each field to the column named in its annotation.
 */
package com.brameto.services.module.business.database.master.ConfigBasic.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 实体类
 *
 */
@Data
@Table("wcs_config_basic")
@Accessors(chain=true)
public class ConfigBasicEntity implements Serializable {

    /**
     * A fixed serial version keeps serialized instances compatible across recompiles as long as
     * the fields stay the same.
     */
    private static final long serialVersionUID = 1L;


    /**
     * id
     */
    @Id(keyType = KeyType.Auto)
    private Long id;

    /**
     * 配置：key
     */
    @Column("basicKey")
    private String basicKey;

    /**
     * 配置：value
     */
    @Column("basicValue")
    private String basicValue;

    /**
     * 配置：描述
     */
    @Column("basicDesc")
    private String basicDesc;

    /**
     * 配置：编辑标识
     */
    @Column("basicEditFlag")
    private String basicEditFlag;

}
