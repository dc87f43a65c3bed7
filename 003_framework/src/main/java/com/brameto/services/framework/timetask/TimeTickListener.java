package com.brameto.services.framework.timetask;

/**
 * Implemented by tick handlers; getName is the key, so it should be unique per tick task.
 */
public interface TimeTickListener {

    /**
     * Get the name of listener
     * @return  Listener's name
     */
    String getName();

    /**
     * On server timer tick tasks
     */
    void onTimeTick();
}
