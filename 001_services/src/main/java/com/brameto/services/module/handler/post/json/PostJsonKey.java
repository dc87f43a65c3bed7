/*
 * Holds the string keys used to assemble the status, data and event upload tables and their list
 * items. Status-table and data-table keys are separate constants, yet several share the same text.
 * DATA_SORTER_LIST_MSG and SORTER_LIST_MSG are both "sorterListMsg", and the carrier,
 * physical-position, induct, OBR and grayscale pairs match the same way, so either constant of a
 * pair names the same JSON field. PostSorterJsonCreator uses these keys to seed empty arrays, and
 * PostJsonKeyMappingManager returns them for a device group.
 */
package com.brameto.services.module.handler.post.json;

/**
 * All members are public string constants, and FIELD_NAME and FIELD_DEV_ID head every item built
 * by the relation, online and sorter-data builders. Changing a constant's value renames that field
 * in every table or item built with it. Because some status and data constants share their text,
 * editing only one of such a pair makes the two tables disagree on that field's name.
 */
public class PostJsonKey {
    // 分拣机状态通用字段
    /** 分拣机ID */
    public static final String SORTER_ID = "sorterId";
    /** 分拣机名称 */
    public static final String SORTER_NAME = "sorterName";
    /** 采集时间 */
    public static final String COLLECT_TIME = "collectTime";
    /** 数据请求间隔 */
    public static final String REQUEST_INTERVAL = "requestInterval";

    // 状态主表字段
    /** Sorter状态列表 */
    public static final String SORTER_LIST_MSG = "sorterListMsg";
    /** OBR状态列表 */
    public static final String OBR_LIST_MSG = "obrListMsg";
    /** 载具状态列表 */
    public static final String CARRIER_LIST_MSG = "carrierListMsg";
    /** 启动器状态列表 */
    public static final String INDUCT_LIST_MSG = "inductListMsg";
    /** 物理格口状态列表 */
    public static final String PHYSICAL_POS_LIST_MSG = "physicalPosListMsg";
    /** 灰度仪状态列表 */
    public static final String GRAYSCALE_LIST_MSG = "grayscaleListMsg";
    /** 动态秤状态列表 */
    public static final String DYNAMIC_SCALE_LIST_MSG = "dynamicScaleListMsg";
    /** 电机状态列表 */
    public static final String ELECTRIC_MOTOR_LIST_MSG = "electricMotorListMsg";
    /** 数据库状态列表 */
    public static final String SORTER_DATABASE_LIST_MSG = "sorterDatabaseListMsg";
    /** 关联设备状态列表 */
    public static final String RELATION_DEVICE_LIST_MSG = "relationDeviceListMsg";
    /** Lines状态列表 */
    public static final String WHEEL_LINE_LIST_MSG = "linesListMsg";
    /** WheelBelt状态列表 */
    public static final String WHEEL_BELT_LIST_MSG = "wheelBeltListMsg";
    /** 光电状态列表 */
    public static final String PHOTOELECTRIC_LIST_MSG = "photoelectricListMsg";

    // 数据主表字段
    /** Sorter数据列表 */
    public static final String DATA_SORTER_LIST_MSG = "sorterListMsg";
    /** 载具数据列表 */
    public static final String DATA_CARRIER_LIST_MSG = "carrierListMsg";
    /** 格口数据列表 */
    public static final String DATA_CHUTE_LIST_MSG = "chuteListMsg";
    /** 物理格口数据列表 */
    public static final String DATA_PHYSICAL_POS_LIST_MSG = "physicalPosListMsg";
    /** 启动器数据列表 */
    public static final String DATA_INDUCT_LIST_MSG = "inductListMsg";
    /** OBR数据列表 */
    public static final String DATA_OBR_LIST_MSG = "obrListMsg";
    /** 灰度仪数据列表 */
    public static final String DATA_GRAYSCALE_LIST_MSG = "grayscaleListMsg";

    // 通用字段
    /** 设备名称 */
    public static final String FIELD_NAME = "name";
    /** 设备ID */
    public static final String FIELD_DEV_ID = "devId";

    // Sorter数据字段
    /** 运行时长 */
    public static final String FIELD_RUNNING_TIME = "runningTime";
    /** OBR通过量 */
    public static final String FIELD_OBR_PASS_COUNT = "obrPassCount";
    /** OBR读取量 */
    public static final String FIELD_OBR_READ_COUNT = "obrReadCount";
    /** 半执行器落格量 */
    public static final String FIELD_FALL_HALF_COUNT = "fallHalfCount";
    /** 推落量 */
    public static final String FIELD_FALL_ITEM_COUNT = "fallItemCount";
    /** 丢失量 */
    public static final String FIELD_LOST_ITEM_COUNT = "lostItemCount";
    /** 逃逸量 */
    public static final String FIELD_PASS_ITEM_COUNT = "passItemCount";
    /** 有目的请求逃逸量 */
    public static final String FIELD_POS_TOTAL_COUNT = "posTotalCount";
    /** 验收量 */
    public static final String FIELD_ACCEPT_ITEM_COUNT= "acceptItemCount";
    /** 非转向格口验收量OBR未收到格口转向报文 */
    public static final String FIELD_ACCEPT_NOPOS_COUNT= "acceptNoposCount";
    /** 非转向格口验收量OBR收到格口转向报文但与实际不同 */
    public static final String FIELD_ACCEPT_OTHER_COUNT= "acceptOtherCount";
    /** 无读码验收量 */
    public static final String FIELD_ACCEPT_NOINFO_COUNT= "acceptNoinfoCount";
    /** 转强制锁验收量 */
    public static final String FIELD_ACCEPT_TOLOCK_COUNT= "acceptTolockCount";
    /** 读码失败验收量 */
    public static final String FIELD_ACCEPT_UNREAD_COUNT= "acceptUnreadCount";
    /** 平均效率 */
    public static final String FIELD_AVERAGE_EFFICIENCY = "averageEfficiency";
    /** 最高峰值效率 */
    public static final String FIELD_MAX_PEAK_EFFICIENCY = "maxPeakEfficiency";
    /** 有效运行时长 */
    public static final String FIELD_EFFECTIVE_RUNNING_TIME = "effectiveRunningTime";
    /**
     * Key of the event table's instruction list, seeded empty by buildBasicEventMsg. It has no
     * counterpart in the status or data tables, and its text differs from every other constant
     * here.
     */
    public static final String INSTRUCTION_LIST_MSG = "instructionListMsg";
    /**
     * Key of the event table's fault list. Like the instruction list, it starts as a fresh empty
     * array in each event table built.
     */
    public static final String FAULT_LIST_MSG = "faultListMsg";
}
