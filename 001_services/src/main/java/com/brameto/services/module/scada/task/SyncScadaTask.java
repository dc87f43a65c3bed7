/*
 * Polls the SCADA message manager on a timer. Any exception from a run is logged and not rethrown,
 * so the schedule keeps going after a failed run.
 */
package com.brameto.services.module.scada.task;

import com.brameto.services.module.scada.ScadaMessageManager;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * @Description 获取Scada 各个设备信息
 */
@Configuration
@EnableScheduling
public class SyncScadaTask {
    private static final Logger log = LoggerFactory.getLogger(SyncScadaTask.class);

    @Resource
    private ScadaMessageManager scadaMessageManager;

    /**
     * The first run comes 3000 ms after startup, and each later run starts 1000 ms after the
     * previous one ends, so runs of this method do not overlap.
     */
    @Scheduled(initialDelay = 3000, fixedDelay = 1000)
    public void doHandleMessage() {
        try {
            this.scadaMessageManager.doHandleMessage();
        } catch (Exception e) {
            log.error("[SyncScadaTask] Catch On Exception:{}", String.valueOf(e));
        }
    }



}
