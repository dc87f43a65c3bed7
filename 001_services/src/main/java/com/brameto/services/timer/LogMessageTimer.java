/*
 * Registers a Spring component named logMessageTimer that holds only a logger and schedules no
 * work.
 */
package com.brameto.services.timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 日志消息定时器
 */
@Component("logMessageTimer")
public class LogMessageTimer {
    private static final Logger log = LoggerFactory.getLogger(LogMessageTimer.class);
}
