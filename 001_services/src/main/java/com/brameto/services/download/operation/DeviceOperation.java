/*
 * Request body carrying a list of Action items, one per device control command, alongside the
 * fields inherited from AbstractRequestBody.
 */
package com.brameto.services.download.operation;

import com.brameto.services.download.AbstractRequestBody;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class DeviceOperation extends AbstractRequestBody {
    //配置数据列表
    @ApiModelProperty(value = "配置数据列表")
    private List<Action> controlActionListMsg;
}
