/*
 * Collects each bean that is annotated with NormalTickHandler and implements TimeTickListener,
 * then calls every listener's onTimeTick on a repeating schedule from TimerTaskScheduler. The
 * period is framework.normal_tick.interval in milliseconds. The first tick runs at once because
 * the scheduler uses an initial delay of zero.
 */
package com.brameto.services.framework.timetask;

import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.timetask.annotation.NormalTickHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class NormalTimeTickTask implements ITimerTask {

    private static final Logger log = LoggerFactory.getLogger(NormalTimeTickTask.class);

    private final TimerTaskScheduler timerTaskScheduler;
    private final ConcurrentHashMap<String,TimeTickListener> timeTickListenerDict;

    // Manager's tick interval
    @Value("${framework.normal_tick.interval}")
    private long tickInterval;

    /**
     * TimerTaskScheduler is a constructor dependency, so Spring finishes it, including the init
     * that builds its pools, before this bean's init runs.
     */
    public NormalTimeTickTask(TimerTaskScheduler taskScheduler) {
        this.timeTickListenerDict = new ConcurrentHashMap<>();
        this.timerTaskScheduler = taskScheduler;
    }

    @Override
    @PostConstruct
    public void init() {
        addListeners();
        // Listeners are loaded first so the immediate first tick already sees them; nothing writes
        // to the map after this.
        startTask();
    }

    @Override
    public void startTask() {
        // At a fixed rate, a tick that runs past the interval delays the next tick instead of
        // overlapping it.
        timerTaskScheduler.executeScheduledTask(
                this::doServerTimeTickProcess, tickInterval, TimeUnit.MILLISECONDS
        );
    }

    private void addListeners() {
        Map<String, Object> beans =
                SpringUtils.getBeansWithAnnotation(NormalTickHandler.class);

        if (beans.size() < 1) {
            return;
        }

        beans.forEach((key, value) -> {
            if (value instanceof TimeTickListener) {
                TimeTickListener timeTickListener = ((TimeTickListener) value);
                // Keyed by name, so when two listeners share a name only the later one in map
                // order is kept; annotated beans that are not TimeTickListener are skipped.
                this.timeTickListenerDict.put(timeTickListener.getName(), timeTickListener);
            }
        });
    }

    private void doServerTimeTickProcess() {
        // Each listener has its own try, so one failing listener does not skip the rest.
        // Catching also keeps the fixed-rate schedule alive, which would stop after an uncaught
        // exception.
        for (TimeTickListener listener : timeTickListenerDict.values()) {
            try {
                listener.onTimeTick();
            } catch (Exception ex) {
                log.error("[NormalTimeTickTask] Catch an exception : " + ex.getMessage(), ex);
            }
        }
    }
}
