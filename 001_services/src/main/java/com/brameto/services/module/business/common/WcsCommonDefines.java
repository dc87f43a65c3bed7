/*
 * Integer codes for module status and for the sync state of data records: 0 while querying, 1 once
 * uploaded, and -1 on any platform failure.
 */
package com.brameto.services.module.business.common;

public class WcsCommonDefines {
    //module status 正常
    public static final int ERROR_CODE_0_SUCCESS = 0;
    public static final int DEFAULT_MODULE_STATUS = 3;
    /**
     * 数据同步状态，默认为0，查询中
     */
    public static final int DATA_QUERY_STATUS = 0;
    /**
     * 数据同步状态，完成之后设置为1 上传成功标志
     */
    public static final int DATA_UPLOAD_STATUS = 1;
    /**
     * 数据同步状态，错误状态 平台返回各种失败信息默认是 -1
     */
    public static final int DATA_ERROR_STATUS = -1;

}
