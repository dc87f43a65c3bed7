/*
 * Lists the device classes, each with a CamelCase code, a two-letter abbreviation and a Chinese
 * description. getStatusByCode turns a code string such as "Chute" into CHUTE. The getters and
 * setters read or overwrite the fields of the shared constants.
 */
package com.brameto.services.enums;

/**
 * 设备类别
 */
public enum DeviceClass {

    SORTER                    ("Sorter", "ST", "分拣机"),                     //分拣机
    INDUCT                    ("Induct", "ID", "供件台"),
    CARRIER                   ("Carrier", "CR", "小车"),
    OBR                       ("Obr", "OR", "条码识读器"),
    CHUTE                     ("Chute", "CT", "滑槽"),
    PHYSICALPOS               ("PhysicalPos", "PP", "物理格口"),
    DYNAMICSCALE              ("DynamicScale", "DS", "动态秤"),
    GRAYSCALE                 ("Grayscale", "GS", "灰度仪"),
    ELECTRICMOTOR             ("ElectricMotor", "EM", "电机"),
    RELATIONDEVICE            ("RelationDevice", "RD", "关联设备或系统"),
    SORTERDATABASE            ("SorterDatabase", "DB", "分拣机数据库"),
    INITIALLINES              ("InitialLines", "IL", "初分线"),
    SUBDIVISIONLINES          ("SubdivisionLines", "SL", "细分线"),
    WHEELBELT                 ("WheelBelt", "WB", "摆轮"),
    /**
     * Shares its description with WHEELBELT, so desc alone cannot tell the two apart; their code
     * and abbr differ.
     */
    BALANCEWHEEL              ("BalanceWheel", "BW", "摆轮"),
    BELTCONVEYOR              ("BeltConveyor", "BC", "皮带机"),
    PHOTOELECTRIC             ("Photoelectric", "PE", "光电设备"),
    LINESDEVICE               ("LinesDevice", "LD", "线体设备");

    private String code;
    private String abbr;
    private String desc;

    DeviceClass(String code, String abbr, String desc) {
        this.code = code;
        this.abbr = abbr;
        this.desc = desc;
    }

    /**
     * 根据code, 获取状态枚举
     * */
    public static DeviceClass getStatusByCode(String code) {
        // Compares against code only, never abbr, so "CT" returns null while "Chute" returns
        // CHUTE; the first match in declaration order wins.
        DeviceClass[] allEnums = DeviceClass.values();
        for (DeviceClass enums : allEnums) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        // Reached for any unknown or null code, so callers get null rather than an exception.
        return null;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Changing abbr does not affect lookups, which go by code only.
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
