// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common;

import org.jboss.netty.channel.Channel;

/**
 * Receives the decoded requests of a server's channels.
 */
public interface RequestHandler {
    void handleRequest(Channel channel, Object requestContent);

    void onConnected(Channel channel);

    void onDisconnected(Channel channel);
}
