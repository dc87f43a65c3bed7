/*
 * A Spring component that starts the Netty TCP server. start builds a bootstrap with an accept
 * group and a worker group and binds it to the netty.port property. It keeps the bound server
 * channel in a static field and then blocks until that channel closes, after which both groups
 * shut down. CHANNEL_MAP is shared across classes: WinccChannelInitHandler fills it,
 * WinccMessageDecoder removes entries on disconnect, and MyServerHandler.send reads it.
 */
package com.brameto.services.server;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelId;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Netty服务器
 */
@Component
public class MyNettyServer {

    private static final Logger log = LoggerFactory.getLogger(MyNettyServer.class);

    /**
     * 服务器启动端口号
     */
    @Value("${netty.port}")
    private int port;

    /**
     * 服务器通道
     */
    public static NioServerSocketChannel nioServerSocketChannel;

    /**
     * 存连接池 k pipeline
     */
    public static final Map<ChannelId, ChannelPipeline> CHANNEL_MAP = new ConcurrentHashMap<>();

    /**
     * The same sharable bean initialises every accepted child channel.
     */
    @Resource
    private WinccChannelInitHandler winccChannelInitHandler;

    /**
     * 启动服务
     */
    public void start() {

        // 事件循环组
        NioEventLoopGroup serverChannelEventGroup = new NioEventLoopGroup();
        // The first group accepts connections, and the second handles I/O on the accepted sockets.
        // Without a thread count, each group uses Netty's default size of twice the available
        // processors.
        NioEventLoopGroup workerChannelEventGroup = new NioEventLoopGroup();

        // 启动
        ServerBootstrap bootstrap = new ServerBootstrap();
        // SO_BACKLOG sets the listening socket's queue of pending connections to 1024. The child
        // options apply to each accepted socket: Nagle's algorithm is off so short frames go out
        // at once, the send buffer is 4096 bytes, and TCP keepalive is on.
        bootstrap.group(serverChannelEventGroup, workerChannelEventGroup).channel(NioServerSocketChannel.class)
                .option(ChannelOption.SO_BACKLOG, 1024)
                .childOption(ChannelOption.TCP_NODELAY, true)
                .childOption(ChannelOption.SO_SNDBUF, 4096)
                .childOption(ChannelOption.SO_KEEPALIVE, true)
                .childHandler(winccChannelInitHandler);

        try {
            log.info("netty服务器在[{}]端口启动监听", port);
            // sync blocks until the bind finishes and rethrows the bind failure, which then
            // reaches the catch block.
            ChannelFuture future = bootstrap.bind(port).sync();
            if (future.isSuccess()) {
                nioServerSocketChannel = (NioServerSocketChannel)future.channel();
                log.info("netty服务开启成功" + nioServerSocketChannel);
            } else {
                log.info("netty服务开启失败");
            }
            // The calling thread waits here for as long as the server runs, so start does not
            // return during normal operation.
            future.channel().closeFuture().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both branches end here, so the event loop threads are released whether the server
            // closed normally or failed to bind.
            serverChannelEventGroup.shutdownGracefully();
            workerChannelEventGroup.shutdownGracefully();
        }
    }
}
