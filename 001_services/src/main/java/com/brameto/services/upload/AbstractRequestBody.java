package com.brameto.services.upload;

import lombok.Data;

/**
 * 上传数据请求包通用部分，用@Data注解减少大量代码
 * @Data ：注在类上，提供类的get、set、equals、hashCode、canEqual、toString方法
 */
@Data
public abstract class AbstractRequestBody {
    /**
     * 分拣机编号
     */
    private String sorterId;
    /**
     * 线体名称
     */
    private String sorterName;

    /**
     * 数据采集时间，格式为:1590908805000
     */
    private String collectTime;
}
