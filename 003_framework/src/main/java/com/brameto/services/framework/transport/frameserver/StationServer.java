package com.brameto.services.framework.transport.frameserver;

import com.brameto.common.processor.MessageProcessor;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.business.FrameDecoderProxy;
import com.brameto.services.framework.transport.frameserver.channel.FrameIOHandler;
import com.brameto.services.framework.transport.frameserver.channel.FrameProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StationServer extends BaseFrameServer {
    private static final Logger log = LoggerFactory.getLogger(StationServer.class);
    public StationServer(String serverAddress, int serverPort, int ioThreads, int eventThreads, int frameLen) {
        super(serverAddress, serverPort, ioThreads, eventThreads, frameLen);
    }

    /**
     * Needs the Spring context ready, since the decoder and holder are fetched from it. Startup
     * errors, including a busy port, are logged and rethrown, so init fails instead of returning
     * without a listening server.
     */
    @Override
    protected void buildServer() {
        try {
            FrameDecoderProxy frameDecoderProxy = SpringUtils.getBean(FrameDecoderProxy.class);
            StationChannelHolder holder = SpringUtils.getBean(StationChannelHolder.class);
            MessageProcessor frameProcessor = new FrameProcessor(frameDecoderProxy, holder);
            FrameIOHandler ioHandler = new FrameIOHandler(frameProcessor);
            start(ioHandler);
        } catch (Exception e) {
            log.error(e.toString(), e);
            throw new IllegalStateException("Station server failed to start", e);
        }
    }
}
