/*
 * Request body carrying a list of Parameter configuration entries, alongside the fields inherited
 * from AbstractRequestBody, with Lombok-generated accessors.
 */
package com.brameto.services.download.setting;

import com.brameto.services.download.AbstractRequestBody;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class ParameterConfig extends AbstractRequestBody {
    //配置数据列表
    @ApiModelProperty(value = "配置数据列表")
    private List<Parameter> configDataListMsg;
}
