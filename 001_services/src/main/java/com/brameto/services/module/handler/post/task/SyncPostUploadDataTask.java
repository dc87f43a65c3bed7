/*
 * Drives the data-topic upload by calling BuildPostDataSendManager.doHandle thirty seconds after
 * startup, then five seconds after each run completes. Exceptions are caught at two levels so the
 * schedule keeps running.
 */
package com.brameto.services.module.handler.post.task;

import com.brameto.services.module.handler.post.BuildPostDataSendManager;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeansException;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * 数据主题上传任务
 *
 */
@Slf4j
@Configuration
@EnableScheduling
public class SyncPostUploadDataTask {

	@Resource
	private BuildPostDataSendManager buildPostDataSendManager; //数据主题构造发送队列管理器


	/**
	 * 定期任务处理函数
	 */
	@Scheduled(initialDelay = 30000, fixedDelay = 5000)
	public void doHandle() {
		try {
			doSyncUpload();
		} catch (Exception e) {
			log.error("[SyncUploadDataTask.doHandle] Catch on exception:{}", e.getMessage());
		}
	}

	/**
	 * 实际消息定期处理函数
	 */
	private void doSyncUpload() {
		try {
			buildPostDataSendManager.doHandle();
		} catch (BeansException e) {
			log.error("[SyncUploadDataTask.doSyncUpload] Catch on exception:{}", e.getMessage());
		}

	}
}
