/*
 * Collects Spring beans that are marked @EventInstance and implement Event into a name-keyed
 * dictionary at startup, then runs each published event's listeners on a fixed pool of six
 * threads. init, run through @PostConstruct, fills both the dictionary and the executor, so
 * publishing and registration depend on it. publishEvent reads the params' "EventName" key, looks
 * up the event and queues one task per listener. registerEvent and unregisterEvent forward to the
 * named event and return false for unknown names. Time ticks are received but do nothing.
 */
package com.brameto.services.framework.event;

import com.alibaba.fastjson.JSONObject;
import com.brameto.common.thread.CommonExecutorFactory;
import com.brameto.common.thread.CounterThreadFactory;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.business.annotation.EventInstance;
import com.brameto.services.framework.timetask.TimeTickListener;
import com.brameto.services.framework.timetask.annotation.NormalTickHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 事件调用：收集事件实例并异步分发给事件监听器
 */
@Component
@NormalTickHandler
public class EventsMonitor implements TimeTickListener {
    /**
     * Logger Object
     */
    private static final Logger log = LoggerFactory.getLogger(EventsMonitor.class);

    /**
     * 工作线程池大小
     */
    private final static int ROBOT_POOL_SIZE = 6 ;
    private final static String ROBOT_POOL_NAME = "Robot-Event-Task";


    /**
     * Events Dict
     */
    protected final ConcurrentHashMap<String, Event> eventDict = new ConcurrentHashMap<>();

    /**
     * Event Task Executor
     */
    private Executor eventPoolExecutor;

    /**
     * Init Context
     */
    @PostConstruct
    public void init() {
        // 1. 初始化所有Event
        initEvents();
        // 2. 初始化执行器
        initExecutor();
    }

    /**
     * publish event
     */
    public void publishEvent(JSONObject eventParamsObj) {
        // 1. 获取事件名称
        String eventName = eventParamsObj.getString("EventName");
        // 2. 获取Event
        Event event = eventDict.get(eventName);
        // Unknown names are dropped silently; params without "EventName" give a null key, and
        // ConcurrentHashMap.get(null) throws NullPointerException rather than returning null.
        if(event == null) {
            return;
        }
        // 3. 事件参数随每个监听任务分发，由任务自己设置（见doDispatchEvent）
        // 4. 通知事件监听对象
        EventListener[] listeners = event.eventListeners();
        // Each listener is queued as its own task, in any order. The tasks of one event run one at
        // a time, as each sets its own publish's parameters on the shared event before the call.
        for(EventListener listener : listeners) {
            // With no listeners nothing is queued and the call returns at once.
            doDispatchEvent(listener, event, eventParamsObj);
        }
    }

    /**
     * Register Event Listener
     */
    public boolean registerEvent(String eventName, EventListener listener) {
        // Only events found at init can take listeners; an unknown name returns false and creates
        // no event.
        Event event = eventDict.get(eventName);
        if(event == null) {
            return false;
        }
        event.registerListener(listener);
        return true;
    }

    /**
     * UnRegister Event Listener
     */
    public boolean unregisterEvent(String eventName, EventListener listener) {
        Event event = eventDict.get(eventName);
        if(event == null) {
            return false;
        }
        event.unregisterListener(listener);
        return true;
    }

    /**
     * 初始化执行器
     */
    private void initExecutor() {
        // The LinkedBlockingQueue has no capacity given, so tasks queue up to Integer.MAX_VALUE
        // while all six threads are busy.
        eventPoolExecutor = CommonExecutorFactory.newFixedThreadPool(ROBOT_POOL_SIZE, new CounterThreadFactory(ROBOT_POOL_NAME), new LinkedBlockingQueue<>());
    }

    /**
     * 初始化所有事件
     */
    private void initEvents() {
        // 1. 拿到所有事件实例
        Map<String, Object> beans = SpringUtils.getBeansWithAnnotation(EventInstance.class);
        int beanCount = beans.size();
        // With no annotated beans the dictionary stays empty: publishes are ignored and
        // registrations return false.
        if(beanCount < 1)
            return;
        log.info("[EventInstance] Bean Count : [" + beanCount + "]");
        // 2. 注册到事件字典
        beans.forEach((key, value) -> {
            // Annotated beans that do not implement Event are skipped. When two events share a
            // getName, only the one put last remains.
            if (value instanceof Event) {
                Event event = (Event) value;
                eventDict.put(event.getName(), event);
            }
        });
    }

    /**
     * 分发事件
     */
    private void doDispatchEvent(EventListener listener, Event event, JSONObject eventParamsObj) {
        runRobotAsyncTask(() -> {
            // The lock keeps each setEventParams paired with its onEvent. A slow listener
            // therefore holds back every other task for that event, and those tasks occupy pool
            // threads while they wait on the lock.
            synchronized (event) {
                event.setEventParams(eventParamsObj);
                listener.onEvent(event);
            }
        });
    }

    /**
     * 事件执行器
     */
    private void runRobotAsyncTask(Runnable task) {
        try {
            // A null task is skipped. Any exception from execute, including a NullPointerException
            // when the executor is not yet set, is logged with its message and not rethrown, so
            // that listener is simply not called.
            if(task != null)
                eventPoolExecutor.execute(task);
        } catch(Exception e) {
            log.error("Robot Monitor Run Robot Async Task Error : " + e.getMessage());
        }

    }

    /**
     * 获取监听器名称
     */
    @Override
    public String getName() {
        return "SimbaEventMonitor";
    }

    @Override
    public void onTimeTick() {

    }
}
