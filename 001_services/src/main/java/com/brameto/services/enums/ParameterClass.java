/*
 * Four parameter-configuration categories, each with a code equal to its constant name and a
 * Chinese description; getStatusByCode resolves a code string to its constant.
 */
package com.brameto.services.enums;

/**
 * 参数配置类别
 */
public enum ParameterClass {
    SORT_DATA                 ("SORT_DATA", "分拣处理"),
    DEVICE_STATE              ("DEVICE_STATE", "设备状态"),
    DEVICE_EVENT              ("DEVICE_EVENT", "设备消息"),
    LOG_MSG                   ("LOG_MSG", "系统日志");

    private String code;
    private String desc;

    ParameterClass(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 根据code, 获取状态枚举
     * */
    public static ParameterClass getStatusByCode(String code) {
        // Case-sensitive scan; "LOG_MSG" gives LOG_MSG, while "DEVICE_STATUS", a RequestType code,
        // gives null here because this enum uses "DEVICE_STATE".
        ParameterClass[] allEnums = ParameterClass.values();
        for (ParameterClass enums : allEnums) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        return null;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
