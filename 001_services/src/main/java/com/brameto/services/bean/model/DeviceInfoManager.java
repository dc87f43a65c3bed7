/*
 * Central cache of device information for other components. It holds the balance wheel info bean,
 * a map of sorter device info keyed by sorterId, and three concurrent maps of last statuses, last
 * events and upload flags, all handed out through getters. reset marks device inner states as
 * rebooted, while uploadAllStatus and reload delegate to NewStatusManager and return its boolean
 * result.
 */
package com.brameto.services.bean.model;

import com.brameto.services.config.WinccConfig;
import com.brameto.services.push.manager.NewStatusManager;
import com.brameto.services.upload.event.FaultMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 用于缓存所有设备信息的类
 */
@Component
public class DeviceInfoManager {
    private static final Logger log = LoggerFactory.getLogger(DeviceInfoManager.class);

    /**
     * 摆轮设备信息
     */
    @Resource
    private BalanceWheelDeviceInfo balanceWheelDeviceInfo = new BalanceWheelDeviceInfo();

    /**
     * 分拣机设备信息Map
     */
    private Map<String,SorterDeviceInfo> sorterDeviceInfoMap = new HashMap<>();

    /**
     * 配置
     */
    @Resource
    private WinccConfig.WorkshopConfig config;

    /**
     * 每个情况都对应着只有1个状态，而对应着多个事件，使用该flag用于判断设备状态是否需要重新上传
     */
    private Map<String, Boolean> databaseStatusUploadedFlagMap = new ConcurrentHashMap<>();

    /**
     * 上次状态缓存
     */
    private Map<String, Object> lastStatusMap = new ConcurrentHashMap<>();

    /**
     * 上次事件缓存
     */
    private Map<String, FaultMsg> lastEventMap = new ConcurrentHashMap<>();

    @Resource
    private NewStatusManager newStatusManager;

    /**
     * 重置所有设备状态
     */
    public void reset() {
        log.info("Reset status");

        log.info("Reset balance wheel status");
        // Only innerState is reset here; the balance wheel's extraInnerState keeps its flags.
        balanceWheelDeviceInfo.getInnerState().reset();

        // Each sorter's inner state is set to rebooted with its upload and change flags cleared;
        // with an empty map the loop does nothing.
        for(String sorterId : sorterDeviceInfoMap.keySet()) {
            log.info("Reset sorter status");
            sorterDeviceInfoMap.get(sorterId).getInnerState().reset();
        }
    }

    /**
     * 上传所有状态
     */
    public boolean uploadAllStatus() {
        log.info("Reset new upload status");
        // Returns whatever NewStatusManager reports; no field of this class is touched.
        return newStatusManager.handleUploadMessage();
    }

    public boolean reload() {

        log.info("Reload status");
        return newStatusManager.reReload();
    }

    /**
     * Returns the live map rather than a copy, so writes by one caller are seen by every other
     * holder.
     */
    public Map<String, Boolean> getDatabaseStatusUploadedFlagMap() {
        return databaseStatusUploadedFlagMap;
    }

    public Map<String, Object> getLastStatusMap() {
        return lastStatusMap;
    }

    public Map<String, FaultMsg> getLastEventMap() {
        return lastEventMap;
    }

    public Map<String, SorterDeviceInfo> getSorterDeviceInfoMap() {
        return sorterDeviceInfoMap;
    }

    public BalanceWheelDeviceInfo getBalanceWheelDeviceInfo() {
        return balanceWheelDeviceInfo;
    }
}
