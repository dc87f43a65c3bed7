/*
 * Holds one row of tm_upload_data, the queue of messages waiting to be sent to WinCC. Each stored
 * column carries @Excel, so queue rows can be exported. status, response and retryCount record the
 * outcome of sending. statusData is kept out of the table and only carries a DeviceStatus object
 * alongside the row in memory. RecordUploadEntity maps the same table with matching field names.
 */
package com.brameto.services.bean.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.brameto.services.common.annotation.Excel;
import com.brameto.services.upload.status.DeviceStatus;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * @description: 上报数据表（待上送WinCC的报文队列）
 */

@Data
@TableName("tm_upload_data")
public class UploadData extends WinccBaseEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "编号")
    private Long id;

    @Excel(name = "分拣机编码")
    @ApiModelProperty(notes = "分拣机编码")
    private String machineId;

    @Excel(name = "分拣机厂商标识")
    @ApiModelProperty(notes = "分拣机厂商标识")
    private String manufacturerId;

    /**
     * 报文类型，见 {@link com.brameto.services.enums.RequestType}
     */
    @Excel(name = "报文类型")
    @ApiModelProperty(notes = "报文类型")
    private String type;

    @Excel(name = "请求体格式")
    @ApiModelProperty(notes = "请求体格式")
    private String format;

    /**
     * The reply type CommonRes carries a requestId too, so a platform reply can be matched against
     * this field.
     */
    @Excel(name = "消息ID")
    @ApiModelProperty(notes = "消息ID")
    private String requestId;

    @Excel(name = "请求时间")
    @ApiModelProperty(notes = "请求时间")
    private Date requestTime;

    @Excel(name = "报文体")
    @ApiModelProperty(notes = "报文体")
    private String requestBody;

    @Excel(name = "令牌")
    @ApiModelProperty(notes = "令牌")
    private String token;

    /**
     * 状态，见 {@link com.brameto.services.enums.UploadDataStatus}
     */
    @Excel(name = "状态")
    @ApiModelProperty(notes = "状态")
    private String status;

    @Excel(name = "响应")
    @ApiModelProperty(notes = "响应")
    private String response;

    @Excel(name = "重试次数")
    @ApiModelProperty(notes = "重试次数")
    private Integer retryCount;

    /**
     * 生成事件用的状态报文对象，不入库
     */
    @TableField(exist = false)
    private DeviceStatus statusData;
}
