/*
 * Runs a Spring-scheduled job that repeatedly empties the database status-uploaded flag map held
 * by the injected DeviceInfoManager, logging each run.
 */
package com.brameto.services.timer;

import com.brameto.services.bean.model.DeviceInfoManager;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 设备状态定时器
 */
@Component("deviceStatusTimer")
public class DeviceStatusTimer {

    private static final Logger      log                    = LoggerFactory.getLogger(DeviceStatusTimer.class);

    private static final String      STATUS_TIMER_NAME      = "发送设备状态定时任务";
    private static final String      DATABASE_TIMER_NAME    = "数据库状态上报标志复位定时任务";

    @Resource
    private DeviceInfoManager deviceInfoManager;

    /**
     * 数据库状态上报标志复位定时任务
     */
    @Scheduled(initialDelay = 10000, fixedDelay = 2000)
    public void onDatabaseStatusTimer() {
        log.info("启动{}...", DATABASE_TIMER_NAME);
        deviceInfoManager.getDatabaseStatusUploadedFlagMap().clear();
    }
}
