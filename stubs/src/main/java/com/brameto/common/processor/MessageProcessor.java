// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.processor;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.handler.timeout.IdleStateEvent;

/**
 * Receives every event of a server's channels from its channel handler.
 */
public interface MessageProcessor {
    void onChannelConnected(Channel channel) throws Exception;

    void onChannelDisconnected(Channel channel) throws Exception;

    void onChannelIdle(Channel channel, IdleStateEvent e) throws Exception;

    void onExceptionCaught(Channel channel, Throwable cause) throws Exception;

    void onMessageReceived(Channel channel, Object message) throws Exception;

    void onWriteComplete(Channel channel) throws Exception;
}
