/*
 * Runs the same listener tick cycle as the normal task, but for beans annotated with
 * QuickTickHandler and at the period in framework.quick_tick.interval. A bean that carries both
 * annotations is ticked by both tasks. Ticks go through the shared TimerTaskScheduler pool, the
 * first at once and then one per interval in milliseconds.
 */
package com.brameto.services.framework.timetask;

import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.timetask.annotation.QuickTickHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class QuickTimeTickTask implements ITimerTask {

    private static final Logger log = LoggerFactory.getLogger(QuickTimeTickTask.class);

    private final TimerTaskScheduler timerTaskScheduler;
    private final ConcurrentHashMap<String, TimeTickListener> timeTickListenerDict;

    // The manager's tick interval
    @Value("${framework.quick_tick.interval}")
    private long tickInterval;

    public QuickTimeTickTask(TimerTaskScheduler taskScheduler) {
        this.timeTickListenerDict = new ConcurrentHashMap<>();
        this.timerTaskScheduler = taskScheduler;
    }

    @Override
    @PostConstruct
    public void init() {
        addListeners();
        // startTask triggers a tick at delay zero, so the listener map has to be filled before it.
        startTask();
    }

    @Override
    public void startTask() {
        // A zero or negative tickInterval makes scheduleAtFixedRate throw; TimerTaskScheduler logs
        // the error and this task then never ticks.
        timerTaskScheduler.executeScheduledTask(
                this::doServerTimeTickProcess, tickInterval, TimeUnit.MILLISECONDS
        );
    }

    private void addListeners() {
        Map<String, Object> beans =
                SpringUtils.getBeansWithAnnotation(QuickTickHandler.class);

        if (beans.size() < 1) {
            return;
        }

        beans.forEach((key, value) -> {
            if (value instanceof TimeTickListener) {
                TimeTickListener timeTickListener = ((TimeTickListener) value);
                // Listeners with the same name collide, and the last one put replaces the earlier
                // one.
                this.timeTickListenerDict.put(timeTickListener.getName(), timeTickListener);
            }
        });
    }

    /**
     * Each pass calls every listener once, in the map's own iteration order rather than bean
     * order.
     */
    private void doServerTimeTickProcess() {
        // An exception is caught per listener, so later listeners still run. Catching it
        // keeps the fixed-rate schedule running.
        for (TimeTickListener listener : timeTickListenerDict.values()) {
            try {
                listener.onTimeTick();
            } catch (Exception ex) {
                log.error("[QuickTimeTickTask] Catch an exception : " + ex.getMessage(), ex);
            }
        }
    }
}
