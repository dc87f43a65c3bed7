// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.frameclient.connection;

import org.jboss.netty.channel.Channel;

/**
 * Told by a NettyConnection how its connection fares.
 */
public interface NettyEventHandler {
    void onChannelClosed(Channel channel);

    void onChannelConnected(Channel channel);

    void onConnectFailed();

    void onConnectionClosed();

    void onConnectionOpen();
}
