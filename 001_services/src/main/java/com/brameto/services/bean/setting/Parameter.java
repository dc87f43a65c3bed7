/*
 * One configuration entry named by class and name with its value, all held as strings.
 */
package com.brameto.services.bean.setting;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class Parameter {

    @ApiModelProperty("参数种别")
    private String paramClass;

    @ApiModelProperty("参数名")
    private String paramName;

    @ApiModelProperty("参数值")
    private String paramValue;
}
