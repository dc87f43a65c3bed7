/*
 * Encodes outbound device messages by copying the ByteBuffer returned by the message's own encode
 * method into Netty's output buffer.
 */
package com.brameto.services.server;

import com.brameto.services.message.AbstractDeviceMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.ByteBuffer;

public class WinccMessageEncoder extends MessageToByteEncoder<AbstractDeviceMessage> {

    public WinccMessageEncoder() {

    }

    @Override
    public void encode(ChannelHandlerContext ctx, AbstractDeviceMessage msg, ByteBuf out) throws Exception {
        // 转成byteBuffer
        ByteBuffer byteBuffer = msg.encode();
        // flip moves the limit to the write position and the position back to zero. For example,
        // if encode wrote 10 bytes, exactly those 10 bytes are copied.
        byteBuffer.flip();
        out.writeBytes(byteBuffer);
    }
}
