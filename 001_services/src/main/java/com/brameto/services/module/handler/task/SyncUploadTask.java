/*
 * Calls UploadDataManager.uploadData on a Spring schedule, looking the manager up on each run. Any
 * exception is logged by message and swallowed, so the schedule keeps firing.
 */
package com.brameto.services.module.handler.task;

import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.module.handler.manager.UploadDataManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Configuration
@EnableScheduling
public class SyncUploadTask {

    private static final Logger log = LoggerFactory.getLogger(SyncUploadTask.class);


    /**
     * 5000 * 2 and 1000 * 2 give a 10000 ms initial delay and a 2000 ms gap, counted from the end
     * of the previous upload.
     */
    @Scheduled(initialDelay = 5000 * 2, fixedDelay = 1000 * 2)
    public void doSyncData() {
        try {
            // 上传数据
            UploadDataManager uploadDataManager = SpringUtils.getBean(UploadDataManager.class);
            uploadDataManager.uploadData();

        } catch (Exception e) {
            log.error("[SyncUploadTask.doSyncData] Catch on exception:{}", e.getMessage());
        }
    }
}
