/*
 * Spring-scheduled hook that calls doReload every sixty seconds, starting ten seconds after
 * startup. It logs the message of any exception so later runs continue.
 */
package com.brameto.services.module.handler.post.task;

import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Slf4j
@Configuration
@EnableScheduling
public class SyncPostConfigReloadTask {

	@Scheduled(initialDelay = 10000, fixedDelay = 60000)
	public void doHandle() {
		try {
			doReload();
		} catch (Exception e) {
			log.error("[SyncReloadConfigTask.doHandle] Catch on exception:{}", e.getMessage());
		}
	}

	private void doReload() {
	}
}
