/*
 * Reports whether a sorter is online by fetching its record from the shared SorterInfoManager and
 * checking that its last receive time is within 30 seconds of the current clock; "sorter" is
 * looked up as a cross sorter and "wheel" as a line sorter.
 */
package com.brameto.services.module.handler.post.mapping;

import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;
import com.brameto.services.module.handler.master.bean.LinesSorterInfo;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class OnlineStatusMappingManager {

    @Resource
    private SorterInfoManager sorterInfoManager;


    /**
     * 功能描述: 获取在线状态 30s以内都是在线
     */
    public boolean convertSorterStatus(String machineType, String machineId) {
        // Type names match case-insensitively, any other type reports offline, and a null
        // machineType throws NullPointerException here.
        if (machineType.equalsIgnoreCase("sorter")) {
            CrossSorterInfo crossSorterInfo = sorterInfoManager.getCrossSorterByMachineId(machineId);
            if (crossSorterInfo == null) {
                return false;
            }
            //判断是否超过三十秒
            if (System.currentTimeMillis() - crossSorterInfo.getLastReceiveTime() > 30000) {
                return false;
            }
            return true;
        } else if (machineType.equalsIgnoreCase("wheel")) {
            LinesSorterInfo linesSorterInfo = sorterInfoManager.getLineSorterByMachineId(machineId);
            if (linesSorterInfo == null) {
                return false;
            }
            //判断是否超过三十秒
            if (System.currentTimeMillis() - linesSorterInfo.getLastReceiveTime() > 30000) {
                return false;
            }
            return true;
        }
        return false;
    }

}
