/*
 * Enumerates service error results, each constant pairing a numeric code with a fixed message and
 * exposing both through the ResultCode interface, so callers can report a failure by naming a
 * constant. The leading digit of each code marks its area: 7 for orders, 9 for tasks, 2 for stock
 * and ASN/SO, 3 for warehouse, 4 for wave, 5 for shelf and station, and 1 for general errors.
 */
package com.brameto.services.common.exception;

public enum ServiceResultCode implements ResultCode {

    //订单
    ORDER_NOT_FOUNT(70000,"订单不存在"),
    ORDER_ITEM_IS_NULL(70001,"订单没有明细行"),
    ORDER_ALREADY_DISTRIBUTE(70002,"订单已经分配"),
    ORDER_IS_DISTRIBUTE(70003,"订单正在分配中"),
    ORDER_CHANGE(7004,"订单数据变更，请重试"),

    // (wave)分配SO
    ORDER_ALREADY_SHIP(7006, "订单已经发运"),
    ORDER_PICK_ITEM_SAVE_ERROR(7007, "拣货明细保存失败"),
    ORDER_ITEM_ALREADY_DISTRIBUTE(70008,"订单行已经分配"),


    //订单分配
    ORDER_DISTRIBUTE_ERROR(70010,"订单分配失败"),
    //取消分配
    ORDER_CANCEL_DISTRIBUTE_ERROR(70020,"订单取消分配失败"),
    //订单发运
    ORDER_SHIP_ERROR(70030,"订单发运失败"),



    //上下架工作站
    TASK_ITEM_IS_NULL(90001,"任务没有明细行"),
    //任务删除异常
    TASK_DELETE_ERROR(90020,"任务删除失败"),
    //任务保存异常
    TASK_SAVE_ERROR(90010,"任务保存失败"),
    //合并组异常
    TASK_MERGE_GROUP_ERROR(90015,"任务合并失败失败"),
    //切换下一组异常
    TASK_CHANGE_NEXT_GROUP_ERROR(90016,"切换下一组任务失败"),

    //库存
    STOCK_PALLET_SKU_DB_ERROR(20001,"库存表操作失败"),
    STOCK_LOG_DB_ERROR(20002,"库存日志操作失败"),
    STOCK_SKU_DB_ERROR(20003,"SKU表操作失败"),
    STOCK_UPDATE_ERROR(20020,"订单分配失败"),
    STOCK_QTY_INSUFFICIENT(20030,"库存数量不足"),
    STOCK_LOT_NOT_FOUNT(20040,"Lot 不存在"),

    //ASN
    PLAN_ASN_ERROR(20040,"计划入库失败"),
    REAL_ASN_ERROR(20041,"真实入库失败"),
    //SO
    PLAN_SO_ERROR(20042,"计划出库失败"),
    REAL_SO_ERROR(20043,"真实出库失败"),
    CANCEL_PLAN_SO_ERROR(20044,"取消计划出库失败"),

    //仓库相关
    WAREHOUSE_PALLET_DELETE_ERROR(30001,"托盘删除失败"),
    WAREHOUSE_CHUTE_UN_LOCK_ERROR(30002,"库位解锁失败"),
    WAREHOUSE_CHUTE_LOCK_ERROR(30002,"托盘锁定失败"),
    WAREHOUSE_NO_USABLE_CHUTE_ERROR(30003,"无可用库位"),

    WAVE_BIND_ERROR(40000,"wave绑定失败"),
    WAVE_CANCEL_BIND_ERROR(40001,"wave取消绑定失败"),
    WAVE_PUSH_STATUS_ERROR(40002,"wave推送状态异常"),


    SHELF_HOLD_ERROR(50000,"货架持有失败"),
    STATION_HOLD_ERROR(50000,"工作站持有失败"),
    STATION_POINT_TASK_NOT_FOUNT(50001,"工作站点位搬运任务不存在"),

    ERROR(10000,"系统异常"),
    PARAM_ERROR(10001,"参数异常"),
    ;



    /**
     * Code and message are set once in the constructor and never change, so each constant's values
     * stay fixed for the life of the JVM.
     */
    private final Integer code;
    private final String message;

    public Integer getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }

    /**
     * Enum constructors are implicitly private, so new results can only be added as constants
     * above the terminating semicolon.
     */
    ServiceResultCode(Integer code, String message) {
        this.code = code;
        this.message = message;
    }
}
