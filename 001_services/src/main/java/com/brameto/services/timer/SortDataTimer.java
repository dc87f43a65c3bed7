/*
 * Registers a Spring component named sortDataTimer that holds only a logger and schedules no work.
 */
package com.brameto.services.timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 分拣数据定时器
 */
@Component("sortDataTimer")
public class SortDataTimer {
    private static final Logger log = LoggerFactory.getLogger(SortDataTimer.class);
}
