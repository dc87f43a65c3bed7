/*
 * Maps one row of tm_basic_config, a named setting with its value and description, for
 * MyBatis-Plus. Lombok @Data generates accessors, toString, equals and hashCode, and the last two
 * use only the fields declared here, not those inherited from WinccBaseEntity. Every field is a
 * wrapper type, so an unset column reads as null rather than zero.
 */
package com.brameto.services.bean.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.brameto.services.common.annotation.Excel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @description: 基础设置表
 */

@Data
@TableName("tm_basic_config")
public class BasicConfig extends WinccBaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 编号
     */
    @ApiModelProperty(notes = "$column.columnComment")
    private Long id;

    /**
     * 配置名称
     */
    @Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
    @ApiModelProperty(notes = "$column.columnComment")
    private String basickey;

    /**
     * 配置值
     */
    @Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
    @ApiModelProperty(notes = "$column.columnComment")
    private String basicvalue;

    /**
     * 配置描述
     */
    @Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
    @ApiModelProperty(notes = "$column.columnComment")
    private String basicdesc;

}
