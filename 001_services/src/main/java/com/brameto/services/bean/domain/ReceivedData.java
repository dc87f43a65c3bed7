/*
 * Holds one row of tm_received_data: a request pushed to this service, stored with the reply that
 * was returned to it. Manufacturer, message id, body and token are kept as received, while status
 * and retryCount track how far handling got. Create and update times come from WinccBaseEntity.
 */
package com.brameto.services.bean.domain;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * @description: 接收数据表（收到的下发请求及其响应）
 */

@Data
@TableName("tm_received_data")
public class ReceivedData extends WinccBaseEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "编号")
    private Long id;

    @ApiModelProperty(notes = "分拣机厂商标识")
    private String manufacturerId;

    /**
     * 请求类型，见 {@link com.brameto.services.enums.RequestType}
     */
    @ApiModelProperty(notes = "请求类型")
    private String type;

    @ApiModelProperty(notes = "请求体格式")
    private String format;

    @ApiModelProperty(notes = "消息ID")
    private String requestId;

    @ApiModelProperty(notes = "请求时间")
    private Date requestTime;

    @ApiModelProperty(notes = "报文体")
    private String requestBody;

    @ApiModelProperty(notes = "令牌")
    private String token;

    /**
     * 状态，见 {@link com.brameto.services.enums.ReceivedDataStatus}
     */
    @ApiModelProperty(notes = "状态")
    private String status;

    @ApiModelProperty(notes = "响应")
    private String response;

    /**
     * retryCount is an Integer, so it reads as null, not zero, whenever the column has no value.
     */
    @ApiModelProperty(notes = "重试次数")
    private Integer retryCount;
}
