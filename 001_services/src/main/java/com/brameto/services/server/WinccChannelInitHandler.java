/*
 * Builds the pipeline for each accepted connection and first records the pipeline in
 * MyNettyServer.CHANNEL_MAP under the channel id. Inbound bytes are split into frames at CR LF and
 * then decoded into device messages by WinccMessageDecoder. Outbound writes travel from the tail
 * toward the head. A String is turned into bytes by StringEncoder, and an AbstractDeviceMessage
 * passes through StringEncoder and is encoded by WinccMessageEncoder.
 */
package com.brameto.services.server;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@ChannelHandler.Sharable
public class WinccChannelInitHandler extends ChannelInitializer<SocketChannel> {

    private static final Logger log = LoggerFactory.getLogger(WinccChannelInitHandler.class);

    @Resource
    private WinccMessageDecoder winccMessageDecoder;

    @Resource
    private MyServerHandler myServerHandler;

    public WinccChannelInitHandler() {

    }

    @Override
    protected void initChannel(SocketChannel socketChannel) throws Exception {
        ChannelPipeline pipeline = socketChannel.pipeline();

        // 把通道和Id放到连接池
        MyNettyServer.CHANNEL_MAP.put(socketChannel.id(), pipeline);
        log.info("新连接: {}。", socketChannel.remoteAddress());

        // The delimiter is CR LF. The frame decoder strips it by default, so "AB\r\n" is handed on
        // as the two bytes "AB". A frame longer than 65536 bytes without a delimiter raises
        // TooLongFrameException.
        ByteBuf delimiter = Unpooled.copiedBuffer(new byte[]{0x0d, 0x0a});
        pipeline.addLast(new ChannelHandler[]{
                new DelimiterBasedFrameDecoder(65536, delimiter)});
        // A new decoder instance is created for each channel instead of using the injected bean,
        // which is why the decoder fetches its handler bean from the Spring context itself.
        pipeline.addLast(new ChannelHandler[]{
                new WinccMessageDecoder()
        });
        // MessageToByteEncoder is not marked sharable, so each pipeline needs its own encoder
        // instance.
        pipeline.addLast(new ChannelHandler[]{
                new WinccMessageEncoder()
        });
        // Strings written to the channel, as MyServerHandler.send does, go out as UTF-8 bytes.
        pipeline.addLast(new StringEncoder(StandardCharsets.UTF_8));
    }
}
