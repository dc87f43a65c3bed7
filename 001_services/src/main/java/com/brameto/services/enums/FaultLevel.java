/*
 * Three fault severities, each with a two-letter code and a Chinese description; getStatusByCode
 * maps a code such as "LS" to SERIOUS.
 */
package com.brameto.services.enums;

/**
 * 故障级别
 */
public enum FaultLevel {
    ALARM                   ("LA", "告警"),
    CRITICAL                ("LC", "关键故障"),
    SERIOUS                 ("LS", "严重故障");

    private String code;
    private String desc;

    FaultLevel(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 根据code, 获取状态枚举
     * */
    public static FaultLevel getStatusByCode(String code) {
        // Matches only the two-letter code, case-sensitively; the constant name "SERIOUS" itself
        // returns null, as does any unknown code.
        FaultLevel[] allEnums = FaultLevel.values();
        for (FaultLevel enums : allEnums) {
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
