/*
 * Starts the frame server when the bean is created. It builds a FrameProcessor around the decoder
 * proxy bean and the shared FrameChannelManager instance, and wraps it in a FrameChannelHandler.
 * That handler goes to a TwoBFrameServer bound to the configured address, port and pool sizes. The
 * processor gets its log headers from MachineConfigManager before the server starts. Lombok's Data
 * adds getters and setters for the settings.
 */
package com.brameto.services.framework.transport;

import com.brameto.common.frameserver.FrameChannelHandler;
import com.brameto.common.frameserver.FrameChannelManager;
import com.brameto.common.frameserver.TwoBFrameServer;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.business.FrameDecoderProxy;
import com.brameto.services.framework.transport.config.MachineConfigManager;
import com.brameto.services.framework.transport.frameserver.channel.FrameProcessor;

import javax.annotation.PostConstruct;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Data
@Component("FrameServerManager")
public class FrameServerManager {

    private static final Logger log = LoggerFactory.getLogger(FrameServerManager.class);

    /**
     * The framework.frame_server settings are injected before the init callback, so buildServer
     * reads them already set.
     */
    @Value("${framework.frame_server.io_pool}")
    private int ioPoolSize;

    @Value("${framework.frame_server.event_pool}")
    private int eventPoolSize;

    @Value("${framework.frame_server.address}")
    private String serverAddress;

    @Value("${framework.frame_server.port}")
    private int serverPort;

    @PostConstruct
    public void init() {
        buildServer();
    }

    private void buildServer() {
        // Looked up outside the try, so any exception here propagates as is instead of being
        // wrapped below.
        FrameDecoderProxy frameDecoderProxy = SpringUtils.getBean(FrameDecoderProxy.class);

        log.info("[FrameServerManager.buildServer] Starting the PLC server for service ...");
        try {
            FrameProcessor processor = new FrameProcessor(frameDecoderProxy, FrameChannelManager.getInstance());
            FrameChannelHandler handler = new FrameChannelHandler(processor);

            // Set frame processor's logging header array, only once
            processor.setLogHeaders(
                    SpringUtils.getBean(MachineConfigManager.class).getLogHeaders()
            );

            TwoBFrameServer twoBFrameServer = new TwoBFrameServer(
                    serverAddress, serverPort, ioPoolSize, eventPoolSize, handler);

            // Any exception from building or starting the server, a busy port included, is logged
            // and rethrown, so startup fails instead of running without this server.
            twoBFrameServer.start();
            log.info("[FrameServerManager.buildServer] Starting the PLC server on: " + twoBFrameServer.getInetSocketAddress().toString());
        } catch (Exception e) {
            log.error(e.toString(), e);
            // Throwing from the init callback makes Spring fail to create this bean, which aborts
            // context startup.
            throw new IllegalStateException("Frame server failed to start", e);
        }
    }
}
