// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common;

import com.brameto.common.frameclient.connection.FrameReadBytesDecoder;
import com.brameto.common.thread.NamedThreadFactory;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelUpstreamHandler;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.handler.execution.ExecutionHandler;
import org.jboss.netty.handler.execution.OrderedMemoryAwareThreadPoolExecutor;

/**
 * Netty 3 TCP server: the subclass adds its framing, then the frames are handed to the handler as
 * byte[] on an event pool that keeps each channel's events in order.
 */
public abstract class BaseServer {
    protected final String address;
    protected final int port;
    protected final int ioThreads;
    protected final int eventThreads;
    protected final ChannelUpstreamHandler handler;
    protected ServerBootstrap bootstrap;
    protected InetSocketAddress inetSocketAddress;

    protected BaseServer(String address, int port, int ioThreads, int eventThreads, ChannelUpstreamHandler handler) {
        this.address = address;
        this.port = port;
        this.ioThreads = ioThreads;
        this.eventThreads = eventThreads;
        this.handler = handler;
    }

    /**
     * Adds the length decoder and encoder of this server's framing.
     */
    protected abstract void addFraming(ChannelPipeline pipeline);

    /**
     * Binds the port; a busy port throws a ChannelException.
     */
    public void start() {
        ExecutionHandler executionHandler = eventThreads > 0 ? new ExecutionHandler(new OrderedMemoryAwareThreadPoolExecutor(
                eventThreads, 0, 0, 300, TimeUnit.SECONDS, new NamedThreadFactory("event thread " + port + " "))) : null;
        bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(
                Executors.newCachedThreadPool(new NamedThreadFactory("boss thread " + port + " ")),
                Executors.newCachedThreadPool(new NamedThreadFactory("worker thread " + port + " ")), ioThreads));
        bootstrap.setPipelineFactory(() -> {
            ChannelPipeline pipeline = Channels.pipeline();
            addFraming(pipeline);
            pipeline.addLast("bytesReadDecoder", new FrameReadBytesDecoder());
            if (executionHandler != null) {
                pipeline.addLast("executor", executionHandler);
            }
            pipeline.addLast("handler", handler);
            return pipeline;
        });
        bootstrap.setOption("reuseAddress", true);
        bootstrap.setOption("child.tcpNoDelay", true);
        inetSocketAddress = new InetSocketAddress("*".equals(address) ? "0.0.0.0" : address, port);
        bootstrap.bind(inetSocketAddress);
    }

    public InetSocketAddress getInetSocketAddress() {
        return inetSocketAddress;
    }
}
