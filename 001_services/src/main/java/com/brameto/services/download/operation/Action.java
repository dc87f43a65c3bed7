/*
 * One device control item: the target device id, its device class and an operation code, with
 * Lombok-generated accessors.
 */
package com.brameto.services.download.operation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class Action {
    //设备编码
    @ApiModelProperty(value = "设备编码")
    private String devId;
    //设备类别
    @ApiModelProperty(value = "设备类别")
    private String deviceClass;
    //操作码
    @ApiModelProperty(value = "操作码")
    private String operationCode;
}
