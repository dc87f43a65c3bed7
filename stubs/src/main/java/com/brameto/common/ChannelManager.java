// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common;

import org.jboss.netty.channel.Channel;

/**
 * Book of live channels, keyed by the decimal string of the channel id.
 */
public interface ChannelManager {
    void addChannel(Channel channel);

    Channel removeChannel(String key);

    int getChannelCount();
}
