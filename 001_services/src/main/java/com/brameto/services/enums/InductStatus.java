/*
 * Enumerates induct states. Each state has an int value matching its declaration position, a code
 * equal to the constant name, a wcCode string and a Chinese description. getStatusByCode resolves
 * incoming code strings, and the setters overwrite fields on the shared constants.
 */
package com.brameto.services.enums;

/**
 * 供件台状态
 */
public enum InductStatus {
    DISCONNECTED              (0, "DISCONNECTED", "10200000", "未连接"),
    /**
     * Lookup needs the code spelled exactly "STGART"; any other spelling finds no match and
     * returns null.
     */
    STGART                    (1, "STGART", "10200001", "开机"),
    STOP                      (2, "STOP", "10200002", "关机"),
    EMERGENCY_STOP            (3, "EMERGENCY_STOP", "10200003", "急停"),
    STANDBY                   (4, "STANDBY", "10200004", "待机"),
    RUNNING                   (5, "RUNNING", "10200005", "运行"),
    LOADING                   (6, "LOADING", "10200006", "启动中"),
    CLEAR_SCAN_CACHE                  (7, "CLEAR_SCAN_CACHE", "10200007", "清空扫描缓存");

    private int value;
    private String code;
    private String wcCode;
    private String desc;

    InductStatus(int value, String code, String wcCode, String desc) {
        this.value = value;
        this.code = code;
        this.wcCode = wcCode;
        this.desc = desc;
    }

    /**
     * 根据code, 获取状态枚举
     * */
    public static InductStatus getStatusByCode(String code) {
        // Scans all eight constants in order with case-sensitive equals, returning the first whose
        // code matches.
        InductStatus[] allEnums = InductStatus.values();
        for (InductStatus enums : allEnums) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        // Null and unknown codes both end here rather than throwing.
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
