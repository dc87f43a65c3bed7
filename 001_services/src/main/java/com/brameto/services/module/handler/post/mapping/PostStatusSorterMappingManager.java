/*
 * Reads the current status of one component of a cross sorter from the per-component maps in its
 * SorterInfoManager record, keyed by seqNo. machineType picks the map and the default returned
 * when the map or the entry is missing. PlatObr and DynamicScale have no maps of their own and are
 * derived from the platform status through two private converters. The method returns null only
 * when the sorter record is missing, the type is unrecognised or an exception is thrown.
 */
package com.brameto.services.module.handler.post.mapping;

import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 分拣机设备状态查询工具
 **/

@Component
public class PostStatusSorterMappingManager {

    private static final Logger log = LoggerFactory.getLogger(PostStatusSorterMappingManager.class);

    @Resource
    private SorterInfoManager sorterInfoManager;


    public String getCurrentStatus(String machineId, String machineType, String seqNo) {
        CrossSorterInfo crossSorterInfo = sorterInfoManager.getCrossSorterByMachineId(machineId);
        if (crossSorterInfo == null) {
            return null;
        }

        // "0" is the default for Obr, Chute, Gray and ElectricMotor; Car and Plat overwrite it
        // below with "3" and "5".
        String defaultStatus = "0";
        try {
            String targetStatus = null;
            // Cases match exactly and case-sensitively, unlike the type check in
            // OnlineStatusMappingManager. A null machineType throws NullPointerException, which
            // the catch below turns into a null result.
            switch (machineType) {
                case "Obr":
                    if (crossSorterInfo.getObrInfos() == null){
                        return defaultStatus;
                    }
                    targetStatus = crossSorterInfo.getObrInfos().get(seqNo);
                    if (targetStatus == null){
                        return defaultStatus;
                    }
                    return targetStatus;
                //此处需要注意映射关系
                case "PlatObr":
                    // PlatObr reads platInfos, not obrInfos, and maps the platform status through
                    // fillPlatInfoToPlatObr.
                    return fillPlatInfoToPlatObr(crossSorterInfo, seqNo);
                case "Car":
                    // A Car with no map or no entry for seqNo reports "3", not "0".
                    defaultStatus = "3";
                    if (crossSorterInfo.getCarInfos() == null){
                        return defaultStatus;
                    }
                    targetStatus = crossSorterInfo.getCarInfos().get(seqNo);
                    if (targetStatus == null){
                        return defaultStatus;
                    }
                    return targetStatus;
                case "Plat":
                    // A Plat with no map or no entry reports "5"; the platform converters use
                    // their own defaults instead.
                    defaultStatus = "5";
                    if (crossSorterInfo.getPlatInfos() == null){
                        return defaultStatus;
                    }
                    targetStatus = crossSorterInfo.getPlatInfos().get(seqNo);
                    if (targetStatus == null){
                        return defaultStatus;
                    }
                    return targetStatus;
                case "Chute":
                    if (crossSorterInfo.getChuteInfos() == null){
                        return defaultStatus;
                    }
                    targetStatus = crossSorterInfo.getChuteInfos().get(seqNo);
                    if (targetStatus == null){
                        return defaultStatus;
                    }
                    return targetStatus;

                /** 灰度扫描数据**/
                case "Gray":
                    if (crossSorterInfo.getGrayScanInfos() == null){
                        return defaultStatus;
                    }
                    targetStatus = crossSorterInfo.getGrayScanInfos().get(seqNo);
                    if (targetStatus == null){
                        return defaultStatus;
                    }
                    return targetStatus;
                //动态称，由平台状态转换
                case "DynamicScale":
                   // Derived from platInfos in the same way, with "2" as the default.
                   return fillPlatInfoToDynamicScale(crossSorterInfo, seqNo);

                case "ElectricMotor":
                    if (crossSorterInfo.getElectricMotorInfos() == null){
                        return defaultStatus;
                    }
                    targetStatus = crossSorterInfo.getElectricMotorInfos().get(seqNo);
                    if (targetStatus == null){
                        return defaultStatus;
                    }
                    return targetStatus;
                // Unrecognised types, including Obr written in another letter case, are logged and
                // give null.
                default:
                    log.error("[PostMachineStatusMappingManager.getMachineStatus] error: machineType={}", machineType);
                    return null;
            }
        } catch (Exception e) {
            log.error("[PostMachineStatusMappingManager.getMachineStatus] error:", e);
            return null;
        }
    }

    //由平台状态转换为PlatObr信号
    private String fillPlatInfoToPlatObr(CrossSorterInfo crossSorterInfo, String seqNo) {
        // Missing data gives "0", the same result as an unmapped status: platform status "1" and
        // an absent seqNo both yield "0". A null seqNo makes ConcurrentHashMap.get throw, and the
        // catch also returns "0".
        String targetStatus = "0";
        try {
            if (crossSorterInfo == null){
                return targetStatus;
            }
            ConcurrentHashMap<String, String> platInfos = crossSorterInfo.getPlatInfos();
            if (platInfos == null){
                return targetStatus;
            }

            // 平台的源状态
            String currentStatus = platInfos.get(seqNo);
            if (currentStatus == null || currentStatus.isEmpty()){
                return targetStatus;
            }
            //源状态为0、2、3时输出1，其余输出0
            if (currentStatus.equals("0") || currentStatus.equals("2") || currentStatus.equals("3")){
                targetStatus = "1";
            }
            return targetStatus;
        } catch (Exception e) {
            return targetStatus;
        }
    }


    /**
     * 功能描述:宽口动态称
     */
    private String fillPlatInfoToDynamicScale(CrossSorterInfo crossSorterInfo, String seqNo){
        // The default "2" is returned both for missing data (no map, no entry, an empty status, or
        // a null seqNo whose get throws) and for any unmapped status such as "5", so callers
        // cannot tell the two apart.
        String targetStatus = "2";
        try {
            if (crossSorterInfo == null){
                return targetStatus;
            }
            ConcurrentHashMap<String, String> platInfos = crossSorterInfo.getPlatInfos();
            if (platInfos == null){
                return targetStatus;
            }

            // 平台的源状态
            String currentStatus = platInfos.get(seqNo);

            if (currentStatus == null || currentStatus.isEmpty()){
                return targetStatus;
            }
            //0、3 -> 1；2 -> 0；其余保持2
            if (currentStatus.equals("0") || currentStatus.equals("3")){
                targetStatus = "1";
            }
            // The two checks never both match because they test different values, so their order
            // does not matter.
            if (currentStatus.equals("2")) {
                targetStatus = "0";
            }

            return targetStatus;
        } catch (Exception e) {
            return targetStatus;
        }
    }


}
