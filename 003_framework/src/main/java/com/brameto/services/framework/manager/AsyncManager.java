/*
 * Holds one shared instance that passes tasks to the Spring bean named "scheduledExecutorService",
 * which runs each task once after 10 ms; shutdown stops that executor.
 */
package com.brameto.services.framework.manager;

import com.brameto.services.common.utils.Threads;
import com.brameto.services.common.utils.spring.SpringUtils;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AsyncManager {

    /**
     * 单例对象
     */
    private static AsyncManager me = new AsyncManager();

    // 操作延迟10毫秒
    private final int OPERATE_DELAY_TIME = 10;

    /**
     * 异步操作任务调度线程池
     */
    private ScheduledExecutorService executor;

    /**
     * 单例模式
     */
    private AsyncManager() {
        executor = SpringUtils.getBean("scheduledExecutorService");
    }

    public static AsyncManager me() {
        return me;
    }

    /**
     * 执行任务
     */
    public void execute(TimerTask task) {
        // Runs the task once, using the TimerTask only as a Runnable.
        executor.schedule(task, OPERATE_DELAY_TIME, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止任务线程池
     */
    public void shutdown() {
        Threads.shutdownAndAwaitTermination(executor);
    }
}
