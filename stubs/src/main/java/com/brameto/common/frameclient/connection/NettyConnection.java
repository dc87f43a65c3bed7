// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.frameclient.connection;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFutureListener;

/**
 * One outbound connection made with a ClientBootstrap; connects at once, and again on a send while
 * it is down.
 */
public class NettyConnection {
    private final InetSocketAddress remoteAddress;
    private final NettyEventHandler eventHandler;
    private final ClientBootstrap bootstrap;
    private final AtomicBoolean connecting = new AtomicBoolean(false);
    private volatile Channel channel;

    public NettyConnection(String host, int port, NettyEventHandler eventHandler, ClientBootstrap bootstrap) {
        this.remoteAddress = new InetSocketAddress(host, port);
        this.eventHandler = eventHandler;
        this.bootstrap = bootstrap;
        connect();
    }

    private void connect() {
        if (!connecting.compareAndSet(false, true)) {
            return;
        }
        bootstrap.connect(remoteAddress).addListener(future -> {
            connecting.set(false);
            if (!future.isSuccess()) {
                eventHandler.onConnectFailed();
                return;
            }
            Channel connected = future.getChannel();
            channel = connected;
            connected.getCloseFuture().addListener(closed -> {
                eventHandler.onConnectionClosed();
                eventHandler.onChannelClosed(connected);
            });
            eventHandler.onConnectionOpen();
            eventHandler.onChannelConnected(connected);
        });
    }

    public boolean isChannelConnected() {
        Channel current = channel;
        return current != null && current.isConnected();
    }

    /**
     * Writes the bytes (and closes afterwards when close is set); while the connection is down
     * nothing is written and a new connection is made, so send(null, false) reconnects.
     */
    public void send(byte[] content, boolean close) {
        if (!isChannelConnected()) {
            connect();
            return;
        }
        if (content != null) {
            Channel current = channel;
            current.write(ChannelBuffers.copiedBuffer(content)).addListener(
                    close ? ChannelFutureListener.CLOSE : ChannelFutureListener.CLOSE_ON_FAILURE);
        }
    }

    public void disconnect() {
        Channel current = channel;
        if (current != null) {
            current.close();
        }
    }
}
