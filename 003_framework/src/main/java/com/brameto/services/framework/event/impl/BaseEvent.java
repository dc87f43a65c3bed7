/*
 * Holds the listener list and the JSON parameter object for concrete events; subclasses supply the
 * rest of Event and notify through listenerList or eventListeners().
 */
package com.brameto.services.framework.event.impl;

import com.alibaba.fastjson.JSONObject;
import com.brameto.services.framework.event.Event;
import com.brameto.services.framework.event.EventListener;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseEvent implements Event {

    // Event listeners
    protected final List<EventListener> listenerList = new LinkedList<>();
    // Event params
    protected JSONObject eventParamsObj;

    /**
     * register listener
     */
    @Override
    public void registerListener(EventListener listener) {
        // contains compares with equals, so registering A, A, B leaves [A, B] with no duplicate
        // entry.
        if (listenerList.contains(listener)) {
            return;
        }
        listenerList.add(listener);
    }

    /**
     * unregister listener
     */
    @Override
    public void unregisterListener(EventListener listener) {
        if (!listenerList.contains(listener)) {
            return;
        }
        // Registration never stores duplicates, so this removes the one matching entry.
        listenerList.remove(listener);
    }

    @Override
    public JSONObject getEventParams() {
        // Returns the stored object itself, and null until setEventParams has been called.
        return this.eventParamsObj;
    }

    @Override
    public void setEventParams(JSONObject toEventParamsObj) {
        this.eventParamsObj = toEventParamsObj;
    }

    /**
     * return event listeners
     */
    @Override
    public EventListener[] eventListeners() {
        // Returns a new array, which is zero-length when no listeners are registered; later
        // register or unregister calls do not change an array already returned.
        return listenerList.toArray(new EventListener[0]);
    }
}
