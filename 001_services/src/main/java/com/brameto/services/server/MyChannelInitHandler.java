/*
 * A channel initializer that, for each accepted socket, looks up the socket's local port in the
 * port-to-type map given at construction and adds UTF-8 string encoding and decoding to the
 * pipeline.
 */
package com.brameto.services.server;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认的通道初始化处理器
 */
public class MyChannelInitHandler extends ChannelInitializer<SocketChannel> {

    private static final Logger log = LoggerFactory.getLogger(MyChannelInitHandler.class);
    /**
     * Map from local listening port to a type string. It must be non-null before any channel is
     * initialised, or the lookup throws a NullPointerException.
     */
    Map<Integer, String> ports = null;

    public MyChannelInitHandler(Map<Integer, String> ports) {
        this.ports = ports;
    }

    @Override
    protected void initChannel(SocketChannel socketChannel) throws Exception {
        ChannelPipeline pipeline = socketChannel.pipeline();
        InetSocketAddress inetSocketAddress = socketChannel.localAddress();
        // localAddress is the server side of the connection, so this is the port the client
        // dialled, not the client's own port.
        int port = inetSocketAddress.getPort();
        String type = ports.get(port);
        // The encoder only acts on outbound writes and the decoder only on inbound bytes, so the
        // order of these two does not change how either direction is handled.
        pipeline.addLast(new ChannelHandler[]{
                new StringEncoder(StandardCharsets.UTF_8),
                new StringDecoder(StandardCharsets.UTF_8)
        });
    }
}
