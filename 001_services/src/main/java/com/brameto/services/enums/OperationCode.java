/*
 * Enumerates device operation codes, each with a full code, a two-letter abbreviation and a
 * Chinese description; getStatusByCode maps a full code back to its constant.
 */
package com.brameto.services.enums;

/**
 * 操作码
 */
public enum OperationCode {
    START             ("START", "ST", "启动"),
    EMERGENCY_STOP    ("EMERGENCY_STOP", "ES", "急停"),
    RESTART           ("RESTART", "RT", "重启"),
    RESET             ("RESET", "RS", "复位"),
    STOP              ("STOP", "SP", "停止");

    private String code;
    private String abbr;
    private String desc;

    OperationCode(String code, String abbr, String desc) {
        this.code = code;
        this.abbr = abbr;
        this.desc = desc;
    }

    /**
     * 根据code, 获取状态枚举
     * */
    public static OperationCode getStatusByCode(String code) {
        // Matches code only, not abbr: "EMERGENCY_STOP" gives EMERGENCY_STOP, while "ES" gives
        // null.
        OperationCode[] allEnums = OperationCode.values();
        for (OperationCode enums : allEnums) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        // Returned for unknown or null input instead of an exception.
        return null;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * abbr plays no part in lookup, so changing it leaves getStatusByCode results unchanged.
     */
    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getAbbr() {
        return abbr;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

}
