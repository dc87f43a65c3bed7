package com.brameto.services.framework.timetask;

/**
 * Periodic task contract: init prepares state, startTask begins the repeating schedule.
 */
public interface ITimerTask {

    /**
     * Init
     */
    void init();

    /**
     * Execute the timer task
     */
    void startTask();
}
