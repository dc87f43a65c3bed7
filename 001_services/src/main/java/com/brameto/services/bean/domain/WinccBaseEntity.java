/*
 * Base of the tm_* entities, adding creation and update timestamps; each subclass inherits
 * Serializable and declares its own serialVersionUID.
 */
package com.brameto.services.bean.domain;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * tm_* 表实体的基类：创建时间、更新时间
 */
@Data
public class WinccBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "创建时间")
    private Date createTime;

    @ApiModelProperty(notes = "更新时间")
    private Date updateTime;
}
