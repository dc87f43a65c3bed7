package com.brameto.services.framework.event;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc : 事件定义接口
 *          1. 设置和获取事件参数
 *          2. 提供注册和注销监听器
 *          3. 获取已注册的事件监听器
 */
public interface Event {
    /**
     * 注册监听器
     */
    void registerListener(EventListener listener);

    /**
     * 注销监听器
     */
    void unregisterListener(EventListener listener);

    /**
     * Get Event Params
     */
    JSONObject getEventParams();

    /**
     * Set Event Params
     */
    void setEventParams(JSONObject eventParamsObj);

    /**
     * Get All Registered Listeners
     */
    EventListener[] eventListeners();


    /**
     * Get Event Name
     */
    String getName();
}
