/*
 * Holds JSON handlers in a plain HashMap keyed by service name, passing add, get and remove
 * straight through to the map.
 */
package com.brameto.services.framework.business.handler.impl;

import com.brameto.services.framework.business.handler.JsonHandler;
import com.brameto.services.framework.business.handler.JsonHandlerContainer;

import java.util.HashMap;

/**
 * @desc : Default Json Handler Container
 */
public class DefaultJsonHandlerContainer implements JsonHandlerContainer {

    /**
     * HashMap is unsynchronized and accepts null keys and values.
     */
    private final HashMap<String, JsonHandler> container;

    public DefaultJsonHandlerContainer() {
        this.container = new HashMap<>();
    }

    @Override
    public void addJsonService(String serviceName, JsonHandler webService) {
        // Adding under an existing name replaces the previous handler.
        container.put(serviceName, webService);
    }

    @Override
    public JsonHandler getJsonService(String serviceName) {
        // Unknown names yield null.
        return container.get(serviceName);
    }

    @Override
    public JsonHandler removeJsonService(String serviceName) {
        return container.remove(serviceName);
    }
}
