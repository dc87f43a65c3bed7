// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common;

import java.util.concurrent.ConcurrentHashMap;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;

/**
 * Channel book shared by the library's singleton managers; writes go through the channel's
 * pipeline, which adds the server's length header.
 */
public abstract class BaseChannelManager implements ChannelManager {
    private final ConcurrentHashMap<String, Channel> channelList = new ConcurrentHashMap<>();

    @Override
    public void addChannel(Channel channel) {
        if (channel != null) {
            channelList.put(String.valueOf(channel.getId()), channel);
        }
    }

    @Override
    public Channel removeChannel(String key) {
        return channelList.remove(key);
    }

    @Override
    public int getChannelCount() {
        return channelList.size();
    }

    public boolean containsChannel(String key) {
        return channelList.containsKey(key);
    }

    /**
     * Writes the response and, when close is set, closes the channel once the write is done;
     * returns null when the response is of a type this manager does not write.
     */
    public ChannelFuture commitResponse(Channel channel, Object response, boolean close) {
        Object message = encode(response);
        if (channel == null || message == null) {
            return null;
        }
        ChannelFuture future = channel.write(message);
        if (close) {
            future.addListener(ChannelFutureListener.CLOSE);
        }
        return future;
    }

    protected Object encode(Object response) {
        return (response instanceof byte[]) ? ChannelBuffers.copiedBuffer((byte[]) response) : null;
    }
}
