/*
 * Two scheduled jobs run on Spring's scheduler once this configuration class is loaded. One job
 * hands pending upload messages to UploadDataManager, and the other asks UploadDataGenerateManager
 * to generate the full data set. Each job starts 5 seconds after startup.
 */
package com.brameto.services.push.task;

import com.brameto.services.push.manager.UploadDataGenerateManager;
import com.brameto.services.push.manager.UploadDataManager;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Configuration
@EnableScheduling
public class SyncNewUploadTask {

    private static final Logger log = LoggerFactory.getLogger(SyncNewUploadTask.class);

    @Resource
    private UploadDataManager uploadStatusManager;

    @Resource
    private UploadDataGenerateManager uploadDataGenerateManager;

    /**
     * fixedDelay counts from the end of the previous run, so a slow upload pushes the next one
     * back and two runs of this method never overlap.
     */
    @Scheduled(initialDelay = 5000, fixedDelay = 2000)
    public void doSyncTask() {
        try {
            log.info("[SyncNewUploadTask] 开始上传数据!");
            uploadStatusManager.handleUploadMessage();
        } catch (Exception e) {
            // Only the exception message is logged, so the stack trace of a failed upload is not
            // recorded.
            log.error("[SyncNewUploadTask.doSyncServerToken] Catch on exception:{}", e.getMessage());
        }
    }

    /**
     * Generation waits 3000 ms after each finished run, which is a longer gap than the upload
     * job's 2000 ms.
     */
    @Scheduled(initialDelay = 5000, fixedDelay = 3000)
    public void doSyncGenerateDataTask() {
        try {
            log.info("[SyncNewUploadTask] 开始生成全量数据!");
            uploadDataGenerateManager.handleGenerateData();
        } catch (Exception e) {
            log.error("[SyncNewUploadTask.doSyncGenerateDataTask] Catch on exception:{}", e.getMessage());
        }
    }
}
