/*
 * Maps one row of the wcs_config_basic table: a key, its value, a description and an edit flag,
 * all held as strings. MyBatis-Plus takes the column names from the field annotations, and Lombok
 * generates the accessors that the query wrappers reference through getter method references.
 */
package com.brameto.services.module.business.database.ConfigBasic.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.brameto.services.common.annotation.Excel;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@TableName("wcs_config_basic")
public class ConfigBasicEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id is left to the database's auto-increment, so leave it null when inserting a new row.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Basic key
     */
    @Excel(name = "basicKey")
    @TableField("basicKey")
    private String basicKey;

    /**
     * Basic value
     */
    @Excel(name = "basicValue")
    @TableField("basicValue")
    private String basicValue;
    /**
     * Basic description
     */
    @Excel(name = "basicDesc")
    @TableField("basicDesc")
    private String basicDesc;
    /**
     * Basic configuration edit flag
     */
    @Excel(name = "basicEditFlag")
    @TableField("basicEditFlag")
    private String basicEditFlag;
}
