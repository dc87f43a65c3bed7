package com.brameto.services.bean.response;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 通用响应：/sys-setting 的应答，也是 WinCC 对上报报文的应答（status 0 为成功）
 */
@Data
public class CommonRes {

    @ApiModelProperty("消息ID")
    private String requestId;

    @ApiModelProperty("状态：0成功，-1失败")
    private Integer status;

    @ApiModelProperty("错误码")
    private Integer errorCode;

    @ApiModelProperty("错误信息")
    private String errorMsg;
}
