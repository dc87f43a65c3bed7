/*
 * Runs a Spring-scheduled job that calls SendPostMessageManager.checkSendMessages. It first runs
 * one second after startup, then again five seconds after each run finishes.
 */
package com.brameto.services.module.handler.post.task;

import com.brameto.services.module.handler.post.SendPostMessageManager;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * 消息定期发送任务
 *
 */
@Slf4j
@Configuration
@EnableScheduling
public class SyncMessageSendTask {

    @Resource
    private SendPostMessageManager sendPostMessageManager;

    @Scheduled(initialDelay = 1000, fixedDelay = 5000)
    public void doHandle() {
        // Catching here keeps the scheduler calling this method after a failure. Only the
        // exception message is logged, not the stack trace.
        try {
            doSend();
        } catch (Exception e) {
            log.error("[SyncSendTask.doHandle] Catch on exception:{}", e.getMessage());
        }
    }

    private void doSend() {
        //开始处理队列
        sendPostMessageManager.checkSendMessages();
    }
}
