// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.processor;

import com.brameto.common.RequestHandler;
import com.brameto.common.jsonserver.JsonChannelManager;

import java.io.IOException;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.handler.timeout.IdleStateEvent;

/**
 * Registers the JSON server's channels in the JsonChannelManager (so replies find their way back)
 * and hands each received JSON text, as byte[], to the request handler.
 */
public class JsonProcessor extends BaseProcessor {
    private final RequestHandler requestHandler;
    private final JsonChannelManager channelManager;

    public JsonProcessor(RequestHandler requestHandler, JsonChannelManager channelManager) {
        this.requestHandler = requestHandler;
        this.channelManager = channelManager;
    }

    @Override
    public void onChannelConnected(Channel channel) throws Exception {
        ProcessorAttachInfo attachInfo = new ProcessorAttachInfo();
        attachInfo.setConnectedTime(System.currentTimeMillis());
        attachInfo.setProcessorType("JsonProcessor");
        channel.setAttachment(attachInfo);
        channelManager.addChannel(channel);
        requestHandler.onConnected(channel);
    }

    @Override
    public void onChannelDisconnected(Channel channel) throws Exception {
        channelManager.removeChannel(String.valueOf(channel.getId()));
        requestHandler.onDisconnected(channel);
        logOnChannelDisconnected(channel);
    }

    @Override
    public void onChannelIdle(Channel channel, IdleStateEvent e) throws Exception {
        logOnChannelIdel(channel, e);
    }

    @Override
    public void onExceptionCaught(Channel channel, Throwable cause) throws Exception {
        if (cause instanceof IOException) {
            logOnIOExceptionCaught(channel, cause);
        } else {
            logOnExceptionCaught(channel, cause);
        }
    }

    @Override
    public void onMessageReceived(Channel channel, Object message) throws Exception {
        logOnMessageReceived(channel, message);
        requestHandler.handleRequest(channel, message);
    }

    @Override
    public void onWriteComplete(Channel channel) throws Exception {
    }
}
