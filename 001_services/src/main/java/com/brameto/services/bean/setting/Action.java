/*
 * Lombok-generated data holder pairing a device code and device class with an operation code.
 */
package com.brameto.services.bean.setting;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class Action {

    @ApiModelProperty("设备编码")
    private String devId;

    @ApiModelProperty("设备类别")
    private String deviceClass;

    @ApiModelProperty("操作码")
    private String operationCode;
}
