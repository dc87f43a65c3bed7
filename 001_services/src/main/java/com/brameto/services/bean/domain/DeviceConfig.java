/*
 * Maps one row of tm_device_config for MyBatis-Plus: a device tied to a machine, a sorter and a
 * line number, with its own id, name, type and subtype, two ordering numbers and a remark.
 * machineId and lineNum are numeric, while sorterId and devId are text. As with @Data elsewhere,
 * equals and hashCode ignore inherited fields, and unset columns read as null.
 */
package com.brameto.services.bean.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.brameto.services.common.annotation.Excel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @description: 设备配置表
 */

@Data
@TableName("tm_device_config")
public class DeviceConfig extends WinccBaseEntity {
    /**
     * Fixed at 1 so Java serialization keeps accepting instances written before fields change,
     * instead of deriving a new id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 编号
     */
    @ApiModelProperty(notes = "$column.columnComment")
    private Long id;

    /**
     * 所属机器ID
     */
    @Excel(name = "所属机器ID")
    @ApiModelProperty(notes = "所属机器ID")
    private Long machineId;

    /**
     * 所属分拣机ID
     */
    @Excel(name = "所属分拣机ID")
    @ApiModelProperty(notes = "所属分拣机ID")
    private String sorterId;

    /**
     * 线体号
     */
    @Excel(name = "线体号")
    @ApiModelProperty(notes = "线体号")
    private Long lineNum;

    /**
     * 设备ID
     */
    @Excel(name = "设备ID")
    @ApiModelProperty(notes = "设备ID")
    private String devId;

    /**
     * 设备名称
     */
    @Excel(name = "设备名称")
    @ApiModelProperty(notes = "设备名称")
    private String devName;

    /**
     * 设备类型
     */
    @Excel(name = "设备类型")
    @ApiModelProperty(notes = "设备类型")
    private String devType;

    /**
     * 设备子类型
     */
    @Excel(name = "设备子类型")
    @ApiModelProperty(notes = "设备子类型")
    private String devSubType;

    /**
     * 顺序号
     */
    @Excel(name = "顺序号")
    @ApiModelProperty(notes = "顺序号")
    private Integer seqNo;

    /**
     * 额外顺序号
     */
    @Excel(name = "额外顺序号")
    @ApiModelProperty(notes = "额外顺序号")
    private Integer extraSeqNo;

    /**
     * 备注
     */
    @Excel(name = "备注")
    @ApiModelProperty(notes = "备注")
    private String remark;

}
