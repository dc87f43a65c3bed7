/*
 * Enumerates carrier states. Each state has an int value, a code equal to its constant name, a
 * separate wcCode string and a Chinese description. getStatusByCode maps an incoming code string
 * back to its constant.
 */
package com.brameto.services.enums;

/**
 * 小车状态
 */
public enum CarrierStatus {
    DISCONNECTED              (0, "DISCONNECTED", "10300000", "未连接"),
    DISABLED                     (1, "DISABLED", "10300001", "禁用"),
    FAULT                   (2, "FAULT", "10300002", "故障"),
    EMPTY_PALLET               (3, "EMPTY_PALLET", "10300003", "空托盘"),
    NORMAL                (4, "NORMAL", "10300004", "有包裹"),
    NORMAL_WITH_UNKNOWN                     (5, "NORMAL_WITH_UNKNOWN", "10300005", "有未识别包裹"),
    NORMAL_WITH_PACKAGE_NORMALE                   (6, "NORMAL_WITH_PACKAGE_NORMALE", "10300006", "有无信息包裹"),
    NORNAL_WITH_GRID_POSITION                   (7, "NORNAL_WITH_GRID_POSITION", "10300007", "有得到格口包裹"),
    NORMAL_WITH_MAX_LOOP                (8, "NORMAL_WITH_MAX_LOOP", "10300008", "有最大循环收容包裹");

    /**
     * Follows declaration order (0 to 8) but is stored apart from ordinal(), so the two can differ
     * after setValue.
     */
    private int value;
    private String code;
    private String wcCode;
    private String desc;

    CarrierStatus(int value, String code, String wcCode, String desc) {
        this.value = value;
        this.code = code;
        this.wcCode = wcCode;
        this.desc = desc;
    }

    /**
     * 根据code, 获取状态枚举
     * */
    public static CarrierStatus getStatusByCode(String code) {
        // Linear, case-sensitive scan in declaration order; "NORMAL" returns NORMAL, while
        // "normal", null or an unknown code falls through to null.
        CarrierStatus[] allEnums = CarrierStatus.values();
        for (CarrierStatus enums : allEnums) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        return null;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so this changes the code, and what
     * getStatusByCode matches, for every user in the JVM.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setWcCode(String wcCode) {
        this.wcCode = wcCode;
    }

    public String getWcCode() {
        return wcCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
