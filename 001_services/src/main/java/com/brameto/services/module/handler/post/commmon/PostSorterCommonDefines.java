/*
 * Group names used when reporting sorter data to the server: one for the sorter list and one for
 * each device kind.
 */
package com.brameto.services.module.handler.post.commmon;

public class PostSorterCommonDefines {

    // 向服务器上报时，分拣机列表组名
    public static final String UPLOAD_GROUP_NAME_SORTER_LIST = "sorter";

    /**
     * Each value equals the mapping name of the same device, so changing one set without the other
     * makes them differ.
     */
    public static final String UPLOAD_GROUP_NAME_CAR = "Car";
    public static final String UPLOAD_GROUP_NAME_CHUTE = "Chute";
    public static final String UPLOAD_GROUP_NAME_PLAT = "Plat";
    public static final String UPLOAD_GROUP_NAME_PLAT_OBR = "PlatObr";
    public static final String UPLOAD_GROUP_NAME_DYNAMIC_SCALE = "DynamicScale";
    public static final String UPLOAD_GROUP_NAME_OBR = "Obr";
    public static final String UPLOAD_GROUP_NAME_GRAY_SCAN = "Gray";
    public static final String UPLOAD_GROUP_NAME_ELECTRIC_MOTOR = "ElectricMotor";

}
