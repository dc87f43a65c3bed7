/*
 * Turns each CR LF-delimited frame from a PLC connection into a device message and passes it to
 * PlcMessageHandler. The byte at offset 4 selects the message type. It also removes the channel
 * from MyNettyServer.CHANNEL_MAP when the connection goes inactive and passes that event on.
 */
package com.brameto.services.server;

import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.handler.PlcMessageHandler;
import com.brameto.services.message.AbstractDeviceMessage;
import com.brameto.services.message.BalanceWheelDeviceMessage;
import com.brameto.services.message.SorterDeviceMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelId;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 处理plc的消息
 */
@Component
@ChannelHandler.Sharable
public class WinccMessageDecoder extends SimpleChannelInboundHandler<ByteBuf> {
    private static final Logger log = LoggerFactory.getLogger(WinccMessageDecoder.class);

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) throws Exception {
        // The bean is looked up on every frame because the pipeline builds this class with new, so
        // Spring field injection never reaches those instances.
        PlcMessageHandler messageHandler = SpringUtils.getBean(PlcMessageHandler.class);
        AbstractDeviceMessage deviceMessage = null;
        ChannelId channelId = ctx.channel().id();

        // 获取命令字
        int n = msg.readableBytes();
        // Index 4 must be readable for the command byte, and frames under 6 bytes are rejected.
        // For example, a 5-byte frame is logged and dropped.
        if (n < 6) {
            log.error("读到的帧太小，无法读取命令字。字节数: {}。", n);
            return;
        }

        // getByte reads an absolute index and leaves the reader index where it is, so the copy
        // below still takes the whole frame from its first byte.
        byte command = msg.getByte(4);
        byte[] bytes = new byte[n];
        // The bytes are copied out because SimpleChannelInboundHandler releases msg once this
        // method returns.
        msg.readBytes(bytes);

        if (isBalanceWheelService(channelId, command)) {
            deviceMessage = new BalanceWheelDeviceMessage();
            // A frame that fails to decode is logged as hex and dropped, and the message handler
            // is not called for it.
            if (!deviceMessage.decode(bytes)) {
                log.error("解码失败: {}。", ByteBufUtil.hexDump(bytes));
                return;
            }
        } else {
            deviceMessage = new SorterDeviceMessage();
            if (!deviceMessage.decode(bytes)) {
                log.error("解码失败: {}。", ByteBufUtil.hexDump(bytes));
                return;
            }
        }

        // 处理发过来的数据
        messageHandler.onDeviceMessageReceived(deviceMessage, ctx);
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

        // 从连接池删除
        ChannelId id = ctx.channel().id();
        // This removes the entry that WinccChannelInitHandler added when the channel was set up.
        MyNettyServer.CHANNEL_MAP.remove(id);

        log.info("连接关闭: {}。", ctx.channel().remoteAddress());
        // Passing the event on lets later handlers in the pipeline see the disconnect too.
        ctx.fireChannelInactive();
    }

    /**
     * Java bytes are signed, so command bytes 0x80 to 0xFF read as negative and select the
     * balance-wheel message, while 0x00 to 0x7F select the sorter message. The channel id does not
     * affect the choice.
     */
    private boolean isBalanceWheelService(ChannelId channelId, byte command) {
        if (command < 0) {
            return true;
        }
        return false;
    }
}
