/*
 * Keeps open Netty channels in a concurrent map keyed by the channel id as a decimal string, so
 * channel id 42 is stored under "42", and writes byte-array replies to a channel. Each subclass is
 * its own Spring bean and so has its own map. isNeedClose is the hook that decides whether a
 * channel closes after a reply.
 */
package com.brameto.services.framework.transport.frameserver;

import com.brameto.common.ChannelManager;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;

public abstract class FrameChannelHolder implements ChannelManager {
	private final ConcurrentHashMap<String, Channel> channelList;

	public FrameChannelHolder() {
        channelList = new ConcurrentHashMap<>();
	}

	@Override
    public void addChannel(Channel channel) {
		if (channel != null) {
			channelList.put(String.valueOf(channel.getId()), channel);
		}
	}

	public void clearChannelList() {
		channelList.clear();
	}

    /**
     * Returns null both for a response that is not a byte[] and for any exception. Otherwise it
     * returns the write future, and when isNeedClose says so, adds a CLOSE listener that closes
     * the channel once the write completes.
     */
    public ChannelFuture commitResponse(Channel channel, Object response, boolean close) {
        ChannelFuture writeFuture = null;
        try {
            if(!(response instanceof byte[])){
                return null;
            }
            byte[] msg = (byte[])(byte[])response;
            int limit = msg.length;
            ByteBuffer returnBuffer = ByteBuffer.allocate(limit);
            returnBuffer.put(msg, 0, limit);
            // rewind puts the position back to 0 so the wrapped buffer exposes all limit bytes.
            returnBuffer.rewind();

            ChannelBuffer duplicateBuffer = ChannelBuffers.wrappedBuffer(returnBuffer);
            writeFuture = channel.write(duplicateBuffer);
            if (isNeedClose(response, close)) {
                writeFuture.addListener(ChannelFutureListener.CLOSE);
            }
        } catch (Exception ex) {
            writeFuture = null;
        }
        return writeFuture;
    }

	public boolean containsChannel(String key) {
		return channelList.containsKey(key);
	}

	public Channel getChannel(String key) {
		// Numeric id keys are unchanged by lowercasing.
		return channelList.get(key.toLowerCase());
	}

	@Override
	public int getChannelCount() {
		return channelList.size();
	}

	public Channel[] getChannelList() {
		return channelList.values().toArray(new Channel[0]);
	}

	public boolean isNeedClose(Object response, boolean close) {
		return close;
	}

	@Override
	public Channel removeChannel(String key) {
		return channelList.remove(key);
	}
}
