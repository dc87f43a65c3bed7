// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.websocket;

import com.brameto.common.BaseChannelManager;

import org.jboss.netty.handler.codec.http.websocketx.TextWebSocketFrame;

/**
 * The channels of a WebSocket server; String replies are written as text frames. (The program
 * starts no WebSocket server, so the book stays empty.)
 */
public class WebSocketChannelManager extends BaseChannelManager {
    private static final WebSocketChannelManager INSTANCE = new WebSocketChannelManager();

    private WebSocketChannelManager() {
    }

    public static WebSocketChannelManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected Object encode(Object response) {
        return (response instanceof String) ? new TextWebSocketFrame((String) response) : null;
    }
}
