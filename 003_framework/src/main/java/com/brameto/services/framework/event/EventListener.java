package com.brameto.services.framework.event;

/**
 * @desc : 事件监听器
 */
public interface EventListener {
    /**
     * 事件回调处理
     */
    void onEvent(Event simbaEvent);
}
