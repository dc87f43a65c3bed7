/*
 * Registers a scheduled method that first fires 5 seconds after startup and then 2 seconds after
 * each previous run ends, next to a NewStatusManager that Spring injects.
 */
package com.brameto.services.push.task;

import com.brameto.services.push.manager.NewStatusManager;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Configuration
@EnableScheduling
public class SyncTestUploadTask {

    private static final Logger log = LoggerFactory.getLogger(SyncTestUploadTask.class);

    @Resource
    private NewStatusManager newStatusManager;

    @Scheduled(initialDelay = 5000, fixedDelay = 2000)
    public void doSyncTask() {
    }
}
