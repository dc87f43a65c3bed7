/*
 * Sends status-topic data on two separate schedules that share one routine. A pass with isAll true
 * runs every two seconds from thirty seconds after startup; a pass with isAll false runs every
 * three seconds from sixty seconds. Each pass checks the status upload switch held by
 * PostBasicConfigManager, then calls checkOnlineStatus, then calls doHandle on the status send
 * manager with the flag.
 */
package com.brameto.services.module.handler.post.task;

import com.brameto.services.module.handler.post.BuildPostStatusSendManager;
import com.brameto.services.module.handler.post.SorterOnlineStatusManager;
import com.brameto.services.module.handler.post.config.PostBasicConfigManager;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * 状态数据独立同步
 *
 */
@Slf4j
@Configuration
@EnableScheduling
public class SyncPostUploadStatusTask {

	@Resource
	private BuildPostStatusSendManager buildPostStatusSendManager; //状态主题构造发送队列管理器

	@Resource
	private PostBasicConfigManager configManager;

	@Resource
	private SorterOnlineStatusManager sorterOnlineStatusManager; //状态主题上报处理逻辑


	/**
	 * 定期任务处理函数
	 */
	@Scheduled(initialDelay = 30000, fixedDelay = 2000)
	public void doFullHandle() {
		try {
			doSyncStatusUpload(true);
		} catch (Exception e) {
			log.error("[SyncPostUploadStatusTask.doFullHandle] Catch on exception:{}", e.getMessage());
		}
	}

	/**
	 * 定期任务处理函数
	 */
	@Scheduled(initialDelay = 60000, fixedDelay = 3000)
	public void doHandle() {
		try {
			doSyncStatusUpload(false);
		} catch (Exception e) {
			log.error("[SyncPostUploadStatusTask.doHandle] Catch on exception:{}", e.getMessage());
		}
	}


	/**
	 * 开始处理
	 * 处理函数
	 */
	private void doSyncStatusUpload(boolean isAll) {
		try {
			// The switch is read on every pass, so a value changed by the basic-config sync takes
			// effect on the next run. While the switch is off, each pass logs at info and skips
			// both the online check and the send.
			boolean uploadSwitchStatus = configManager.isUploadSwitchStatus();
			if (!uploadSwitchStatus) {
				log.info("[SyncPostUploadStatusTask.doSyncStatusUpload] Upload Status switch is off.");
				return;
			}
			sorterOnlineStatusManager.checkOnlineStatus();
			buildPostStatusSendManager.doHandle(isAll);
		} catch (Exception e) {
			log.error("[SyncPostUploadStatusTask.doSyncStatusUpload] Catch on exception:{}", e.getMessage());
		}

	}
}
