/*
 * Drives event uploads by calling PostAllEventManager.checkEventQueue thirty seconds after
 * startup, then five seconds after each run finishes. A BeansException is logged in doSyncUpload
 * and any other exception in doHandle. Neither kind stops later runs, because the scheduler keeps
 * calling doHandle.
 */
package com.brameto.services.module.handler.post.task;

import com.brameto.services.module.handler.post.messsage.PostAllEventManager;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeansException;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * 事件数据独立同步
 *
 */
@Slf4j
@Configuration
@EnableScheduling
public class SyncPostUploadEventTask {

	@Resource
	private PostAllEventManager postAllEventManager;


	/**
	 * 定期任务处理函数
	 */
	@Scheduled(initialDelay = 30000, fixedDelay = 5000)
	public void doHandle() {
		try {
			doSyncUpload();
		} catch (Exception e) {
			log.error("[SyncPostUploadEventTask.doHandle] Catch on exception:{}", e.getMessage());
		}
	}

	/**
	 * 实际消息定期处理函数
	 */
	private void doSyncUpload() {
		try {
			postAllEventManager.checkEventQueue();
		} catch (BeansException e) {
			log.error("[SyncPostUploadEventTask.doSyncUpload] Catch on exception:{}", e.getMessage());
		}

	}
}
