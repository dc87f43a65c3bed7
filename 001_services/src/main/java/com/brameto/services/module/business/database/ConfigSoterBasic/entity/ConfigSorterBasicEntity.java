/*
 * Maps one row of the tt_basic_config table, a key, its value and a description, for MyBatis-Plus
 * persistence. Each column is also tagged with the project's Excel annotation under the same name.
 */
package com.brameto.services.module.business.database.ConfigSoterBasic.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.brameto.services.common.annotation.Excel;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@TableName("tt_basic_config")
@Data
@Accessors(chain = true)
public class ConfigSorterBasicEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the key by auto-increment, so it stays null when a new row is built for
     * insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @Excel(name = "basicKey")
    @TableField(value = "basicKey")
    private String basicKey;
    @Excel(name = "basicValue")
    @TableField(value = "basicValue")
    private String basicValue;
    /**
     * 说明
     */
    @Excel(name = "basicDesc")
    @TableField(value = "basicDesc")
    private String basicDesc;
}
