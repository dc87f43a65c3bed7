package com.brameto.services.framework.event;

/**
 * @desc : Event Defines
 */
public class EventDefines {
    // LoadFinish
    public static final String EVENT_LOAD_FINISH = "LoadFinish";
    // LoadPacks
    public static final String EVENT_LOAD_PACKS = "LoadPacks";
}
