/*
 * Maps a device's upload group name to the list key its entries belong under, with one table for
 * sorter status and one for wheel status. Both lookups are exact, case-sensitive string matches.
 * An unknown group returns null, and a null group throws NullPointerException from the string
 * switch.
 */
package com.brameto.services.module.handler.post.json;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * POST JSON字段键值映射管理器
 * 根据上传设备分组返回对应的JSON列表字段
 */
@Component
public class PostJsonKeyMappingManager {
    private static final Logger log = LoggerFactory.getLogger(PostJsonKeyMappingManager.class);


    /**
     * 获取Sorter状态JSON列表字段
     * @param uploadDevGroup 上传设备分组
     * @return JSON键名，未匹配时返回null
     */
    public String getSorterJsonKey(String uploadDevGroup) {
        switch(uploadDevGroup) {
            case "Obr":
            // PlatObr falls through to the OBR case, so Obr and PlatObr devices share obrListMsg,
            // while Plat on its own maps to the induct list.
            case "PlatObr":
                return PostJsonKey.OBR_LIST_MSG;
            case "Car":
                return PostJsonKey.CARRIER_LIST_MSG;
            case "Plat":
                return PostJsonKey.INDUCT_LIST_MSG;
            case "Chute":
                return PostJsonKey.PHYSICAL_POS_LIST_MSG;
            case "Gray":
                return PostJsonKey.GRAYSCALE_LIST_MSG;
            case "DynamicScale":
                return PostJsonKey.DYNAMIC_SCALE_LIST_MSG;
            case "ElectricMotor":
                return PostJsonKey.ELECTRIC_MOTOR_LIST_MSG;
            default:
                return null;
        }
    }

    /**
     * 获取摆轮状态JSON键名
     * @param uploadDevGroup 上传设备分组
     * @return JSON键名，未匹配时返回null
     */
    public String getWheelJsonKey(String uploadDevGroup) {
        switch(uploadDevGroup) {
            case "Obr":
                return PostJsonKey.OBR_LIST_MSG;
            case "Chute":
                return PostJsonKey.PHYSICAL_POS_LIST_MSG;
            case "WheelBelt":
                return PostJsonKey.WHEEL_BELT_LIST_MSG;
            // The wheel table has its own dynamic-scale group name: "DynamicScale" returns null
            // here, while "WheelDynamicScale" maps to the same dynamicScaleListMsg key that the
            // sorter table uses.
            case "WheelDynamicScale":
                return PostJsonKey.DYNAMIC_SCALE_LIST_MSG;
            case "Lines":
                return PostJsonKey.WHEEL_LINE_LIST_MSG;
            default:
                return null;
        }
    }
}
