/*
 * A sharable inbound handler that logs connects and disconnects, flushes after reads and prints
 * exceptions. Its callbacks fire only for channels whose pipeline contains it. It owns the static
 * CHANNEL_ID_MAP from a code string to a ChannelId. send uses that map together with
 * MyNettyServer.CHANNEL_MAP to resolve a code to a pipeline for outbound strings, and
 * channelInactive drops the closing channel's id from it.
 */
package com.brameto.services.server;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelId;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 服务端业务逻辑处理器
 * 用途：描述通道读写数据和异常处理流程
 */
@Component
@ChannelHandler.Sharable
public class MyServerHandler extends ChannelInboundHandlerAdapter {

    private static final Logger log = LoggerFactory.getLogger(MyServerHandler.class);

    /**
     * 存储对应关系，gwCode,uuid
     */
    public static final Map<String, ChannelId> CHANNEL_ID_MAP = new ConcurrentHashMap<String, ChannelId>();

    /**
     * 功能描述：有客户端终端连接服务器会触发此函数
     *
     * @return: void
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Channel channel = ctx.channel();
        log.info("新连接: {}。", channel.remoteAddress());
    }

    /**
     * 功能描述：有客户端发消息会触发此函数
     *
     * @return: void
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
    }

    /**
     * 测试 - 未找到对应网关时发送给任意一个连接
     */
    public void send(String code, String msg) {
        // A known code is resolved in two steps: code to ChannelId here, then ChannelId to
        // pipeline in MyNettyServer.CHANNEL_MAP.
        if (CHANNEL_ID_MAP.containsKey(code)) {
            ChannelPipeline pipeline = MyNettyServer.CHANNEL_MAP.get(CHANNEL_ID_MAP.get(code));
            // A stale entry is removed and nothing is written.
            if (pipeline == null) {
                MyNettyServer.CHANNEL_MAP.remove(CHANNEL_ID_MAP.get(code));
                return;
            }
            assert pipeline != null;
            // Writing on the pipeline starts from its tail, so the string passes every outbound
            // handler. On a pipeline built by WinccChannelInitHandler, the last encoder turns it
            // into UTF-8 bytes.
            pipeline.writeAndFlush(msg);
        } else {
            // An unknown code falls back to whichever pipeline the map's iterator yields first.
            // ConcurrentHashMap has no insertion order, so this may be any open connection.
            Collection<ChannelPipeline> pipelines = MyNettyServer.CHANNEL_MAP.values();
            // With no open connections, the message is dropped without an error, because next on
            // an empty iterator would throw NoSuchElementException.
            if (pipelines.iterator().hasNext()) {
                ChannelPipeline pipeline = pipelines.iterator().next();
                pipeline.writeAndFlush(msg);
            }
        }
    }

    /**
     * 功能描述：有客户端终端断开连接服务器会触发此函数
     *
     * @return: void
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // 关闭连接
        ctx.writeAndFlush(Unpooled.EMPTY_BUFFER)
                .addListener(ChannelFutureListener.CLOSE);

        // 从网关对应关系中删除
        ChannelId id = ctx.channel().id();
        // Removing through values deletes one entry holding this id. If the same channel had been
        // stored under two codes, one entry would remain.
        CHANNEL_ID_MAP.values().remove(id);

        log.info("网关: {} 服务端连接关闭...", ctx.channel().remoteAddress());
    }

    /**
     * 功能描述：读取数据结束之后调用
     *
     * @return: void
     */
    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        // 刷新后才将数据发出到SocketChannel
        ctx.flush();
        // Writes queued without a flush during the read are pushed to the socket here.
        log.info("信息接收完毕...");

    }

    /**
     * 功能描述：抓住异常，当发生异常的时候，可以做一些相应的处理，比如打印日志、关闭链接
     *
     * @return: void
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Only the message is printed to standard output; the exception is not passed on and the
        // channel stays open.
        System.out.println("异常信息：rn " + cause.getMessage());
    }
}
