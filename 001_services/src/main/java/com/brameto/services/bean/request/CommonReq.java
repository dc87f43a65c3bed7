/*
 * Wraps a request as string fields: message id, manufacturer id, token, body format, a body in
 * that format, and request time.
 */
package com.brameto.services.bean.request;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class CommonReq {
    @ApiModelProperty("消息ID")
    private String request_id;
    @ApiModelProperty("分拣机厂商标识")
    private String manufacturer_id;
    /**
     * The token starts as a fixed default string; all other fields start null.
     */
    @ApiModelProperty("令牌字符串")
    private String token = "TOKEN_PLACEHOLDER";
    @ApiModelProperty("请求体格式")
    private String format;
    @ApiModelProperty("按format参数指定格式的报文体")
    private String request_body;
    @ApiModelProperty("请求时间")
    private String request_time;
}
