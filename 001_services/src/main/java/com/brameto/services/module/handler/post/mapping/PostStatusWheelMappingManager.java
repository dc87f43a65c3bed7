/*
 * Looks up the current status string of one sorter component for a given sorter. It fetches the
 * sorter record from SorterInfoManager, then reads the chute, photo-sensor or line status map by
 * sequence number. When the map or the entry is missing, it falls back to a default that depends
 * on the component type. The WheelDynamicScale type reads the same line map but translates the raw
 * value through a fixed table. A missing sorter, an unknown type or any exception returns null, so
 * callers must handle null as well as the default strings.
 */
package com.brameto.services.module.handler.post.mapping;

import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.LinesSorterInfo;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Wheel的状态获取
 */
@Component
public class PostStatusWheelMappingManager {

    private static final Logger log = LoggerFactory.getLogger(PostStatusWheelMappingManager.class);

    @Resource
    private SorterInfoManager sorterInfoManager;

    /**
     * 获取分拣机上指定代码对应模块的状态
     *
     * @param machineId   分拣机ID
     * @param machineType 状态类型
     *                    - Chute: 格口状态
     *                    - Obr:   光电状态
     *                    - Wheel/Belt/Line: 带轮状态
     *                    - WheelDynamicScale: 转换后的动态秤状态
     * @param seqNo       序号
     * @return 状态
     */
    public String getCurrentStatus(String machineId, String machineType, String seqNo) {

        // A null sorter record returns null rather than a default string, so callers can tell an
        // unknown sorter apart from a known sorter whose component has no status yet.
        LinesSorterInfo linesSorterInfo = sorterInfoManager.getLineSorterByMachineId(machineId);
        if (linesSorterInfo == null) {
            // 查无分拣机信息, 无法获取信息, 忽略
            return null;
        }

        // 默认状态
        String defaultStatus = "0";

        // The try also covers the switch itself: a null machineType makes the string switch throw
        // NullPointerException. A null seqNo on the ConcurrentHashMap lookups throws as well. Both
        // are caught below and turned into null.
        try {
            // 获取分拣机状态
            switch (machineType) {
                // 格口
                case "Chute": {
                    if (linesSorterInfo.getChuteInfos() == null) {
                        return defaultStatus;
                    }
                    String chuteStatus = linesSorterInfo.getChuteInfos().get(seqNo);
                    if (chuteStatus == null) {
                        return defaultStatus;
                    } else {
                        return chuteStatus;
                    }
                }

                // 光电
                case "Obr": {
                    if (linesSorterInfo.getObrInfos() == null) {
                        return defaultStatus;
                    }
                    String obrStatus = linesSorterInfo.getObrInfos().get(seqNo);
                    if (obrStatus == null) {
                        return defaultStatus;
                    } else {
                        return obrStatus;
                    }
                }

                // 带轮
                case "Belt":
                case "Wheel":
                case "Line": {
                    // Belt, Wheel and Line components default to "2" instead of "0". A missing
                    // entry therefore reports the same value that the dynamic-scale translation
                    // uses for an unknown status.
                    defaultStatus = "2";
                    if (linesSorterInfo.getLineInfos() == null) {
                        return defaultStatus;
                    }
                    String beltStatus = linesSorterInfo.getLineInfos().get(seqNo);
                    if (beltStatus == null) {
                        return defaultStatus;
                    } else {
                        return beltStatus;
                    }
                }

                // 动态秤状态: 由带轮状态转换得到, 见 fillWheelInfoToDynamicScale
                case "WheelDynamicScale": {
                    return fillWheelInfoToDynamicScale(linesSorterInfo, seqNo);
                }

                default: {
                    log.error("[PostStatusWheelMappingManager.getMachineStatus] error: machineType={}", machineType);
                    break;
                }
            }

            // 默认返回
            return null;

        } catch (Exception e) {
            log.error("[PostStatusWheelMappingManager.getMachineStatus] error:", e);
            return null;
        }

    }


    /**
     * 将带轮状态转换为动态秤状态: 0/4 -> 1, 1/10 -> 0, 其余 -> 2
     *
     * @param linesSorterInfo 分拣机信息
     * @param seqNo           带轮序号信息
     * @return                转换后的状态
     */
    private String fillWheelInfoToDynamicScale(LinesSorterInfo linesSorterInfo, String seqNo) {

        // 默认状态为2
        String targetStatus = "2";
        // Translation example: raw "0" or "4" becomes "1", raw "1" or "10" becomes "0", and raw
        // "3" keeps the default "2". The two tests check disjoint values, so at most one
        // assignment applies.
        try {
            if (linesSorterInfo == null) {
                return targetStatus;
            }

            // Uses the same line map as the Belt/Wheel/Line case, so a dynamic scale is addressed
            // by its wheel sequence number.
            ConcurrentHashMap<String, String> platInfos = linesSorterInfo.getLineInfos();
            if (platInfos == null) {
                return targetStatus;
            }

            // 获取到当前状态
            String currentStatus = platInfos.get(seqNo);
            // An empty string is treated like a missing entry and yields "2".
            if (currentStatus == null || currentStatus.isEmpty()) {
                return targetStatus;
            }

            // 状态转换
            if (currentStatus.equals("0") || currentStatus.equals("4")) {
                targetStatus = "1";
            }
            if (currentStatus.equals("1") || currentStatus.equals("10")) {
                targetStatus = "0";
            }

            return targetStatus;
        } catch (Exception e) {
            // 发生异常, 返回2状态
            return targetStatus;
        }
    }

}
