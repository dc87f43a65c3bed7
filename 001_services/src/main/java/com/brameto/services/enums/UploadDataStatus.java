/*
 * Lifecycle states of upload data, each with a code equal to its constant name and a Chinese
 * description; getStatusByCode resolves a code string to its constant.
 */
package com.brameto.services.enums;

public enum UploadDataStatus {
    INIT                 ("INIT", "初始化"),
    RETRYING               ("RETRYING", "重送中"),
    FINISHED                 ("FINISHED", "已完成"),
    CANCELLED           ("CANCELLED", "已取消"),
    FAILED                 ("FAILED", "已失败");

    private String code;
    private String desc;

    UploadDataStatus(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 根据code, 获取状态枚举
     * */
    public static UploadDataStatus getStatusByCode(String code) {
        // Scans the five constants in order with case-sensitive equals; "RETRYING" gives RETRYING,
        // while "retrying" or null gives null.
        UploadDataStatus[] allEnums = UploadDataStatus.values();
        for (UploadDataStatus enums : allEnums) {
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
