/*
 * Five request categories, each with a code equal to its constant name and a Chinese description;
 * getStatusByCode turns a code string back into a constant.
 */
package com.brameto.services.enums;

/**
 * 请求类别
 */
public enum RequestType {
    SORT_DATA                 ("SORT_DATA", "分拣处理"),
    DEVICE_STATUS             ("DEVICE_STATUS", "设备状态"),
    DEVICE_EVENT              ("DEVICE_EVENT", "设备消息"),
    SYS_SETTING               ("SYS_SETTING", "参数配置"),
    LOG_MSG                   ("LOG_MSG", "系统日志");

    private String code;
    private String desc;

    RequestType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 根据code, 获取状态枚举
     * */
    public static RequestType getStatusByCode(String code) {
        // Case-sensitive scan; "SYS_SETTING" gives SYS_SETTING, while "DEVICE_STATE" from
        // ParameterClass matches nothing and gives null.
        RequestType[] allEnums = RequestType.values();
        for (RequestType enums : allEnums) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        return null;
    }

    /**
     * Overwrites the code on the shared constant, which changes what getStatusByCode matches
     * everywhere.
     */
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
