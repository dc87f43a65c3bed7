/*
 * Spring bean holding the platform's basic settings as mutable fields, with accessors generated by
 * Lombok's @Data. Every string defaults to empty except sortPlanCode, which starts null.
 * retryNumber starts at 3.
 */
package com.brameto.services.module.business.config;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @description: 平台基础配置管理器
 */
@Data
@Component
public class BasicConfigManger {

    private static final Logger log = LoggerFactory.getLogger(BasicConfigManger.class);

    /**
     * 任意字符串 用于合成SIGN字符串
     */
    private String random_param = "0";
    /**
     * 是否打印httpReqeust请求参数
     */
    private boolean http_request_print_switch = false;

    /**
     * 设备发布的应用编号
     */
    private String appKey = "";
    /**
     * 设备发布的应用秘钥
     */
    private String appSecret = "";

    /**
     * 数据上传地址
     */
    private String smallDataUploadUrl = "";

    /**
     * reTry 重试请求次数
     */
    private int retryNumber = 3;

    /**
     * 网点编码
     */
    private String networkCode = "";
    /**
     * 当前账号编码
     */
    private String account = "";
    /**
     * 跨带机编号
     */
    private String crossMac = "";

    /**
     * 设备编号
     */
    private String machineCode = "";

    /**
     * 分拣计划编号
     */
    private String sortPlanCode;

    /**
     * 上传一次的数量，最小为1
     */
    private int uploadLimit = 1;

    /**
     * 业务工作状态
     */
    private boolean isDataUpload = false;

    /**
     * Takes the place of Lombok's generated setter so the batch size never falls below 1.
     * setUploadLimit(0) or setUploadLimit(-5) stores 1, while setUploadLimit(20) stores 20.
     */
    public void setUploadLimit(int uploadLimit) {
        if (uploadLimit < 1) {
            uploadLimit = 1;
        }
        this.uploadLimit = uploadLimit;
    }


}
