/*
 * Enumerates physical position states, matching EmergencyStopStatus entry for entry. Each state
 * has an int value, a code equal to the constant name, a wcCode string and a Chinese description.
 * getStatusByCode maps a code to its constant.
 */
package com.brameto.services.enums;

/**
 * 物理格口状态
 */
public enum PhysicalPosStatus {
    NORMAL               (0, "NORMAL", "10500000", "正常"),
    LOCKED               (1, "LOCKED", "10500001", "锁格"),
    FULL                 (2, "FULL", "10500004", "满格"),
    ALL_LOCKED           (3, "ALL_LOCKED", "10500003", "完全锁格");

    private int value;
    private String code;
    private String wcCode;
    private String desc;

    PhysicalPosStatus(int value, String code, String wcCode, String desc) {
        this.value = value;
        this.code = code;
        this.wcCode = wcCode;
        this.desc = desc;
    }

    /**
     * 根据code, 获取状态枚举
     * */
    public static PhysicalPosStatus getStatusByCode(String code) {
        // Case-sensitive scan of the four constants; "LOCKED" gives LOCKED, and an unmatched or
        // null code gives null.
        PhysicalPosStatus[] allEnums = PhysicalPosStatus.values();
        for (PhysicalPosStatus enums : allEnums) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        return null;
    }

    /**
     * Changes value on the shared constant for the whole JVM; getStatusByCode is unaffected
     * because it reads only code.
     */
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
