/*
 * Keeps Netty channels in a concurrent map keyed by the decimal string of each channel's id, and
 * delivers responses in-process without writing them to the channel. commitResponse passes a JSON
 * response to an AsyncChannel's receivedMessage, or otherwise stores it as the channel's
 * attachment. isNeedClose simply echoes its flag.
 */
package com.brameto.services.framework.business.channel;

import com.alibaba.fastjson.JSONObject;
import com.brameto.common.ChannelManager;

import java.util.concurrent.ConcurrentHashMap;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("InteriorChannelManager")
public class InteriorChannelManager implements ChannelManager {
    /**
     * Logger Object
     */
    private static final Logger log = LoggerFactory.getLogger(InteriorChannelManager.class);

    /**
     * ConcurrentHashMap Object
     */
    private final ConcurrentHashMap<String, Channel> channelList = new ConcurrentHashMap<>();

    /**
     * add&register channel
     *
     * @param channel         channel object
     */
    public void addChannel(Channel channel) {
        // Null channels are ignored; id 42 is stored under key "42", and adding another channel
        // with the same id replaces the earlier entry.
        if (channel != null)
            channelList.put(String.valueOf(channel.getId()), channel);
    }

    /**
     * clear channel list
     */
    public void clearChannelList() {
        channelList.clear();
    }

    public ChannelFuture commitResponse(Channel ch, Object response, boolean isClose) {
        // An AsyncChannel takes the response through receivedMessage, so it must be a JSONObject
        // or the cast throws ClassCastException. Any other channel keeps it as its attachment,
        // replacing the previous one. isClose is not consulted.
        if (ch instanceof AsyncChannel) {
            AsyncChannel asyncChannel = (AsyncChannel) ch;
            asyncChannel.receivedMessage((JSONObject) response);
        } else {
            ch.setAttachment(response);
        }

        // Callers get null, not a ChannelFuture, so they cannot wait on the result.
        return null;
    }

    public boolean containsChannel(String aliase) {
        return channelList.containsKey(aliase);
    }

    /**
     * get channel by channel id
     *
     * @param channelId channel id
     * @return Channel object
     */
    public Channel getChannel(String channelId) {
        // The id is lowercased before lookup; a null id throws NullPointerException.
        return channelList.get(channelId.toLowerCase());
    }

    public boolean isNeedClose(Object response, boolean isClose) {
        return isClose;
    }

    /**
     * @param channelId channel id
     */
    public Channel removeChannel(String channelId) {
        return channelList.remove(channelId);
    }

    /**
     * @return the number of current channel
     */
    public int getChannelCount() {
        return channelList.size();
    }

    public Channel[] getChannelList() {
        // The array is a snapshot of the map's values at this moment.
        return channelList.values().toArray(new Channel[0]);
    }
}
