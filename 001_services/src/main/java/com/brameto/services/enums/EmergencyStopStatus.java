/*
 * Enumerates emergency-stop states, each with an int value, a code equal to its name, a wcCode
 * string and a Chinese description. Its four constants carry the same codes and wcCodes as
 * PhysicalPosStatus. getStatusByCode maps a code back to its constant.
 */
package com.brameto.services.enums;

/**
 * 紧急停止状态
 */
public enum EmergencyStopStatus {
    NORMAL                   (0, "NORMAL", "10500000", "正常"),
    LOCKED                   (1, "LOCKED", "10500001", "锁格"),
    FULL                     (2, "FULL", "10500004", "满格"),
    ALL_LOCKED               (3, "ALL_LOCKED", "10500003", "完全锁格");

    private int value;
    private String code;
    /**
     * Kept as text and not computed from value, so it cannot be derived from value or ordinal.
     */
    private String wcCode;
    private String desc;

    EmergencyStopStatus(int value, String code, String wcCode, String desc) {
        this.value = value;
        this.code = code;
        this.wcCode = wcCode;
        this.desc = desc;
    }

    /**
     * 根据code, 获取状态枚举
     * */
    public static EmergencyStopStatus getStatusByCode(String code) {
        // Case-sensitive scan of all four constants; "FULL" gives FULL, and anything unmatched
        // gives null.
        EmergencyStopStatus[] allEnums = EmergencyStopStatus.values();
        for (EmergencyStopStatus enums : allEnums) {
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
