/*
 * Registers a Spring component named deviceEventTimer that holds only a logger and schedules no
 * work.
 */
package com.brameto.services.timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 设备事件定时器
 */
@Component("deviceEventTimer")
public class DeviceEventTimer {
    private static final Logger log = LoggerFactory.getLogger(DeviceEventTimer.class);
}
