package com.brameto.services.module.business.common;

/**
 * 分拣机设备公共定义，主要是用于存放分拣线，分拣机公用的常量，作用有以下几点：
 * 1、定义常量，防止各个模块自定义之后匹配失效
 * 2、统一常量
 * <p>
 * 此类下不允许有方法存在
 */
public class SorterCommonDefines {

    /**
     * 设备启停状态码解析
     * 小车
     */
    public static final String STATUS_NAME_CAR = "Car";

    /**
     * 溜槽
     */
    public static final String STATUS_NAME_CHUTE = "Chute";

    /**
     * 平台
     */
    public static final String STATUS_NAME_PLAT = "Plat";

    /**
     * OBR
     */
    public static final String STATUS_NAME_OBR = "OBR";


    /**
     * 灰度扫描
     */
    public static final String STATUS_NAME_GRAY_SCAN = "GrayScan";

    /**
     * 电机
     */
    public static final String STATUS_NAME_ELECTRIC_MOTOR = "ElectricMotor";

    /**
     * 电源
     */
    public static final String STATUS_NAME_POWER = "Power";

    /**
     * 线体
     */
    public static final String STATUS_NAME_LINE = "Line";

    /**
     * 光电
     */
    public static final String STATUS_NAME_PHOTOELECTRIC = "Photoelectric";

    /**
     * 机器类型分拣机
     */
    public static final int MACHINE_TYPE_SORTER = 1;

    /**
     * 机器类型物流线
     */
    public static final int MACHINE_TYPE_LINE = 2;
}
