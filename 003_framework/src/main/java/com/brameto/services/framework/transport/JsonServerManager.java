/*
 * Starts the JSON server when the bean is created. A JsonProcessor built from the JsonRequestProxy
 * bean and the shared JsonChannelManager instance is wrapped in a JsonChannelHandler. That handler
 * is served by a JsonServer on the framework.net_server address, port and pool sizes.
 */
package com.brameto.services.framework.transport;

import com.brameto.common.jsonserver.JsonChannelHandler;
import com.brameto.common.jsonserver.JsonChannelManager;
import com.brameto.common.jsonserver.JsonServer;
import com.brameto.common.processor.JsonProcessor;
import com.brameto.common.processor.MessageProcessor;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.business.JsonRequestProxy;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("JsonServerManager")
public class JsonServerManager {

    private static final Logger log = LoggerFactory.getLogger(JsonServerManager.class);
    /**
     * Assigned only once the server is built; it stays null if construction throws, and startup is
     * then aborted anyway.
     */
    private JsonServer jsonServer;

    @Value("${framework.net_server.io_pool}")
    private int ioPoolSize;

    @Value("${framework.net_server.event_pool}")
    private int eventPoolSize;

    @Value("${framework.net_server.address}")
    private String serverAddress;

    @Value("${framework.net_server.port}")
    private int serverPort;

    @PostConstruct
    public void init() {
        buildServer();
    }

    private void buildServer() {
        // Looked up outside the try, so an exception from this lookup is not wrapped in the
        // IllegalStateException below.
        JsonRequestProxy jsonRequestProxy = SpringUtils.getBean(JsonRequestProxy.class);
        log.info("[Json Server Init] Starting the json server for service ...");

        try {
            MessageProcessor jsonProcessor = new JsonProcessor(jsonRequestProxy, JsonChannelManager.getInstance());
            JsonChannelHandler handler = new JsonChannelHandler(jsonProcessor);

            jsonServer = new JsonServer(serverAddress, serverPort, ioPoolSize, eventPoolSize, handler);
            // A start failure, a busy port included, is logged and rethrown, so startup fails.
            jsonServer.start();

            log.info("[Json Server Init] Starting the json server on: " + jsonServer.getInetSocketAddress().toString());
        } catch (Exception e) {
            log.error(e.toString(), e);
            // Throwing from the init callback stops Spring from creating this bean, so context
            // startup fails.
            throw new IllegalStateException("Json server failed to start", e);
        }
    }
}
