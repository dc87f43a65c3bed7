/*
 * Upload group names for wheel sorters; the sorter list, Chute and Obr values repeat the sorter
 * set.
 */
package com.brameto.services.module.handler.post.commmon;

public class PostWheelCommonDefines {

    // 向服务器上报时，分拣机列表组名
    public static final String UPLOAD_GROUP_NAME_SORTER_LIST = "sorter";

    public static final String UPLOAD_GROUP_NAME_CHUTE = "Chute";
    /**
     * The Wheel prefix sets this apart from the sorter set's DynamicScale.
     */
    public static final String UPLOAD_GROUP_NAME_DYNAMIC_SCALE = "WheelDynamicScale";
    public static final String UPLOAD_GROUP_NAME_OBR = "Obr";
    public static final String UPLOAD_GROUP_NAME_WHEEL_BELT = "WheelBelt";

    public static final String UPLOAD_GROUP_NAME_LINES = "Lines";

}
