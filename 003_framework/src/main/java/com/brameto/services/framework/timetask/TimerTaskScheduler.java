/*
 * Owns two scheduled thread pools built at startup from configured sizes: one for repeating tick
 * tasks and one for single delayed tasks, so delayed work does not take threads from the ticks.
 */
package com.brameto.services.framework.timetask;

import com.brameto.common.thread.CounterThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TimerTaskScheduler {

    private static final Logger log = LoggerFactory.getLogger(TimerTaskScheduler.class);
    private static final String SCHEDULE_EXECUTOR_NAME = "Simba-Schedule-Task";
    private static final String DELAY_EXECUTOR_NAME = "Simba-Delay-Task";

    @Value("${framework.tick_params.tick_pool_size}")
    private int tickPoolSize;

    @Value("${framework.tick_params.delay_pool_size}")
    private int delayPoolSize;

    private ScheduledExecutorService taskExecutor;
    private ScheduledExecutorService delayExecutor;

    private TimerTaskScheduler(){}

    @PostConstruct
    public void init() {
        try {
            // If a pool cannot be created, for example because its size is negative, the error is
            // logged without a stack trace and that field stays null.
            taskExecutor = Executors.newScheduledThreadPool(
                    tickPoolSize, new CounterThreadFactory(SCHEDULE_EXECUTOR_NAME));

            delayExecutor = Executors.newScheduledThreadPool(
                    delayPoolSize, new CounterThreadFactory(DELAY_EXECUTOR_NAME));
        } catch (Exception ex) {
            log.error("[TaskExecuteMonitor] : catch an exception : " + ex.getMessage());
        }
    }

    public void executeScheduledTask(Runnable runnable, long time, TimeUnit timeUnit) {
        try {
            // Covers the case where init logged a failure and left the tick pool unset; the task
            // is then dropped after a log line.
            if (taskExecutor == null) {
                log.error("[TaskExecuteMonitor] taskExecutor is null");
                return;
            }

            // Initial delay is 0: with time 500 in milliseconds, runs start at 0, 500, 1000 ms and
            // so on, and a run never overlaps the one before it.
            taskExecutor.scheduleAtFixedRate(runnable, 0, time, timeUnit);
        } catch (Exception ex) {
            log.error("[TaskExecuteMonitor] : catch an exception : " + ex.getMessage());
        }
    }

    public void executeDelayTask(Runnable delayTask, int delayTime, TimeUnit unit) {
        // Runs the task once, after delayTime in the given unit.
        delayExecutor.schedule(delayTask, delayTime, unit);
    }
}
