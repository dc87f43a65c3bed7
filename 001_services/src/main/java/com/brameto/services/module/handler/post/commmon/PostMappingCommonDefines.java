/*
 * String names for the parts and states of sorter and wheel machines. Eight of them, from Car to
 * ElectricMotor, match the sorter upload group values in PostSorterCommonDefines letter for
 * letter, and WheelDynamicScale matches the wheel dynamic scale group value.
 */
package com.brameto.services.module.handler.post.commmon;

public class PostMappingCommonDefines {

    public static final String MAPPING_NAME_CAR = "Car";
    public static final String MAPPING_NAME_CHUTE = "Chute";
    public static final String MAPPING_NAME_PLAT = "Plat";
    public static final String MAPPING_NAME_PLAT_OBR = "PlatObr";
    public static final String MAPPING_NAME_DYNAMIC_SCALE = "DynamicScale";
    public static final String MAPPING_NAME_WHEEL_DYNAMIC_SCALE = "WheelDynamicScale";
    public static final String MAPPING_NAME_OBR = "Obr";
    public static final String MAPPING_NAME_GRAY_SCAN = "Gray";
    public static final String MAPPING_NAME_ELECTRIC_MOTOR = "ElectricMotor";

    /**
     * These three name states rather than devices, and no upload group value repeats them.
     */
    public static final String MAPPING_NAME_WHEEL = "Wheel";//Wheel state
    public static final String MAPPING_NAME_BELT = "Belt";//Belt state
    public static final String MAPPING_NAME_LINE = "Line";//Line state

}
