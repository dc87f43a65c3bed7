/*
 * A Netty 3 channel with no socket behind it. Its sink completes the future of every downstream
 * event at once, so written messages go nowhere and only a close changes its state. A close fires
 * channelClosed up the pipeline just once. Bound and connected follow open, and the channel has no
 * addresses.
 */
package com.brameto.services.framework.business.channel;

import java.net.SocketAddress;

import org.jboss.netty.channel.AbstractChannel;
import org.jboss.netty.channel.AbstractChannelSink;
import org.jboss.netty.channel.ChannelConfig;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelState;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.DefaultChannelConfig;

/**
 * @desc : 内部通道 in-process channel: its JSON requests go to JsonRequestProxy as JSONObject, and
 * InteriorChannelManager hands the reply back (as the attachment) instead of writing to a socket.
 */
public class InteriorChannel extends AbstractChannel {
    private final ChannelConfig config = new DefaultChannelConfig();

    public InteriorChannel() {
        // No factory and no parent; the pipeline starts empty and the anonymous sink below handles
        // all downstream events.
        super(null, null, Channels.pipeline(), new AbstractChannelSink() {
            @Override
            public void eventSunk(ChannelPipeline pipeline, ChannelEvent e) {
                // Nothing leaves the process: writes and state changes complete at once.
                if (e instanceof ChannelStateEvent) {
                    ChannelStateEvent se = (ChannelStateEvent) e;
                    // In Netty 3 a close request travels down as an OPEN state event whose value
                    // is FALSE.
                    if (se.getState() == ChannelState.OPEN && Boolean.FALSE.equals(se.getValue())) {
                        InteriorChannel channel = (InteriorChannel) se.getChannel();
                        // setClosed returns true only on the first call, so repeated closes fire
                        // channelClosed once.
                        if (channel.setClosed()) {
                            Channels.fireChannelClosed(channel);
                        }
                    }
                }
                // Every future succeeds, writes included, so a listener added to a write, e.g.
                // ChannelFutureListener.CLOSE, runs at once.
                e.getFuture().setSuccess();
            }
        });
    }

    @Override
    public ChannelConfig getConfig() {
        return config;
    }

    @Override
    public boolean isBound() {
        // Bound and connected follow open, so code that checks isConnected before writing treats
        // the channel as usable until it is closed.
        return isOpen();
    }

    @Override
    public boolean isConnected() {
        return isOpen();
    }

    @Override
    public SocketAddress getLocalAddress() {
        // Both addresses are null, so code that logs or keys on an address must accept null here.
        return null;
    }

    @Override
    public SocketAddress getRemoteAddress() {
        return null;
    }
}
