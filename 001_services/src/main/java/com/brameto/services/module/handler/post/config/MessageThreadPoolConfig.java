/*
 * Supplies two Spring beans for background work: a bounded thread pool named messageExecutor and a
 * two-thread scheduler named postHappenScheduler, which share no threads or queues.
 */
package com.brameto.services.module.handler.post.config;

import com.brameto.services.common.utils.Threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

@Configuration
public class MessageThreadPoolConfig {

    //基础线程数
    private int corePoolSize = 4;

    //最大线程数
    private int maxPoolSize = 16;

    //任务队列大小
    private int queueCapacity = 2000;

    //存活时间
    private int keepAliveSeconds = 60;

    /**
     * Beyond 4 threads the pool grows only once 2000 tasks are waiting; at 16 threads with a full
     * queue, the submitting thread runs the task itself, so submitters slow down instead of losing
     * work.
     */
    @Bean(name = "messageExecutor")
    public ExecutorService messageExecutor() {
        //队列满且线程数达到上限后，由调用线程执行任务
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<>(queueCapacity),
                new BasicThreadFactory.Builder().namingPattern("message-pool-%d").daemon(true).build(),
                new ThreadPoolExecutor.CallerRunsPolicy()
        ) {
            /**
             * 打印线程异常信息
             */
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                // t is null after normal completion and for tasks passed to submit(), whose
                // exceptions stay inside their Future.
                Threads.printException(r, t);
            }
        };
    }

    @Bean("postHappenScheduler")
    public ThreadPoolTaskScheduler postHappenScheduler() {
        ThreadPoolTaskScheduler threadPoolTaskScheduler = new ThreadPoolTaskScheduler();
        // 线程池大小，默认为1
        threadPoolTaskScheduler.setPoolSize(2);
        threadPoolTaskScheduler.setThreadNamePrefix("post-happen-");
        // 当调度任务被cancel or remove后，是否将其从队列中移除。默认false 不移除。
        threadPoolTaskScheduler.setRemoveOnCancelPolicy(true);
        // 初始化线程池
        threadPoolTaskScheduler.initialize();
        // Already initialized here, so callers can schedule tasks as soon as the bean is injected.
        return threadPoolTaskScheduler;
    }
}
