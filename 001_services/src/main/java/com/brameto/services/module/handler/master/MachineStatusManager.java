/*
 * Replaces the per-subsystem status maps of a cross sorter or a line sorter with values parsed
 * from a comma-separated status string. Each update method turns the string into a map with
 * getStringToMap, picks the target map from the subsystem key, then clears and refills it. The
 * device object passed in is changed in place and afterwards holds only the latest message's
 * values. A null device object, an unparseable string or an unknown key leaves the device
 * unchanged, and any exception is logged with the key and raw string rather than thrown.
 */
package com.brameto.services.module.handler.master;

import com.brameto.services.module.handler.master.bean.CrossSorterInfo;
import com.brameto.services.module.handler.master.bean.LinesSorterInfo;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 状态管理接口
 * 用于更新分拣机状态信息
 *
 */
@Component
public class MachineStatusManager {

    // 日志工具的创建
    private static final Logger log = LoggerFactory.getLogger(MachineStatusManager.class);

    /**
     * 更新分拣机状态（交叉分拣机）
     *
     * @param key          子系统类型
     * @param strStatus    状态数据
     * @param crossSorterInfo 设备信息
     */
    public void updateSorterStatus(String key, String strStatus, CrossSorterInfo crossSorterInfo) {
        // The try also covers a null key, because switching on a null String throws and the catch
        // below logs it.
        try {
            if (crossSorterInfo == null) {
                return;
            }
            ConcurrentHashMap<String, String> status = getStringToMap(strStatus);
            // Null comes back when splitting failed, as for a null strStatus, and the current maps
            // are then kept as they are.
            if (status == null) {
                return;
            }
            switch (key) {
                case "Car":
                    // Clearing before putAll drops positions that a previous, longer message left
                    // behind: after "1,1,1" and then "0,0", the map holds only keys "1" and "2".
                    crossSorterInfo.getCarInfos().clear();
                    crossSorterInfo.getCarInfos().putAll(status);
                    break;
                case "Chute":
                    crossSorterInfo.getChuteInfos().clear();
                    crossSorterInfo.getChuteInfos().putAll(status);
                    break;
                case "Plat":
                    crossSorterInfo.getPlatInfos().clear();
                    crossSorterInfo.getPlatInfos().putAll(status);
                    break;
                case "OBR":
                    crossSorterInfo.getObrInfos().clear();
                    crossSorterInfo.getObrInfos().putAll(status);
                    break;
                case "GrayScan":
                    crossSorterInfo.getGrayScanInfos().clear();
                    crossSorterInfo.getGrayScanInfos().putAll(status);
                    break;
                case "ElectricMotor":
                    crossSorterInfo.getElectricMotorInfos().clear();
                    crossSorterInfo.getElectricMotorInfos().putAll(status);
                    break;
                // Unrecognised subsystem keys are ignored without any log entry.
                default:
                    break;
            }
        } catch (Exception e) {
            log.error("[StatusManager.updateSorterStatus] 更新分拣机状态失败! [key:{}],[strStatus:{}]", key, strStatus);
        }
    }

    /**
     * 更新线体状态
     *
     * @param key          子系统类型
     * @param strStatus    状态数据
     * @param linesSorterInfo 设备信息
     */
    public void updateLineStatus(String key, String strStatus, LinesSorterInfo linesSorterInfo) {
        try {
            if (linesSorterInfo == null) {
                return;
            }
            ConcurrentHashMap<String, String> status = getStringToMap(strStatus);
            if (status == null) {
                return;
            }
            // Uses the same replace pattern as updateSorterStatus but with the line sorter's own
            // set of keys; "Chute" and "OBR" appear in both switches, and each writes to a
            // different class.
            switch (key) {
                case "Line":
                    linesSorterInfo.getLineInfos().clear();
                    linesSorterInfo.getLineInfos().putAll(status);
                    break;
                case "Chute":
                    linesSorterInfo.getChuteInfos().clear();
                    linesSorterInfo.getChuteInfos().putAll(status);
                    break;
                case "OBR":
                    linesSorterInfo.getObrInfos().clear();
                    linesSorterInfo.getObrInfos().putAll(status);
                    break;
                case "Photoelectric":
                    linesSorterInfo.getPhotoelectricInfos().clear();
                    linesSorterInfo.getPhotoelectricInfos().putAll(status);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            log.error("[StatusManager.updateLineStatus] 更新线体状态失败! [key:{}],[strStatus:{}]", key, strStatus);
        }
    }

    /**
     * 状态转Hashmap
     * 将状态信息转换为Hashmap
     *
     * @param strStatus 状态数据
     */
    private static ConcurrentHashMap<String, String> getStringToMap(String strStatus) {
        // 切割字符串
        try {
            // Positions become 1-based string keys, so "3,0,1" yields {"1"="3","2"="0","3"="1"}.
            // split drops trailing empty fields, so "3,0," yields only keys "1" and "2", while an
            // empty string yields {"1"=""}.
            String[] statusArray = strStatus.split(",");
            ConcurrentHashMap<String, String> status = new ConcurrentHashMap<>();
            for (int i = 0; i < statusArray.length; i++) {
                String statusKey = String.valueOf(i + 1);
                String statusValue = statusArray[i];
                status.put(statusKey, statusValue);
            }
            return status;
        } catch (Exception e) {
            return null;
        }
    }

}
