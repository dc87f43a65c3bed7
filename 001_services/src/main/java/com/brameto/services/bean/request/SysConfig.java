/*
 * Carries a sorter code, an organization code and a list of Parameter entries as configuration
 * data, with accessors generated by Lombok.
 */
package com.brameto.services.bean.request;

import com.brameto.services.bean.setting.Parameter;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class SysConfig {

    /**
     * sorterId : 分拣机编码
     * orgCode : 机构代码
     */

    @ApiModelProperty("分拣机编码")
    private String sorterId;
    @ApiModelProperty("机构代码")
    private String orgCode;
    /**
     * The list stays null until it is set.
     */
    @ApiModelProperty("配置数据列表")
    private List<Parameter> configDataListMsg;
}
