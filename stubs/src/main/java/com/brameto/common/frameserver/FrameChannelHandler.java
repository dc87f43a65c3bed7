// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.frameserver;

import com.brameto.common.processor.MessageProcessor;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.WriteCompletionEvent;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;

/**
 * Last handler of a server pipeline: forwards every channel event to one MessageProcessor, shared
 * by all channels.
 */
public class FrameChannelHandler extends IdleStateAwareChannelHandler {
    protected final MessageProcessor messageProcessor;

    public FrameChannelHandler(MessageProcessor messageProcessor) {
        this.messageProcessor = messageProcessor;
    }

    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        messageProcessor.onChannelConnected(ctx.getChannel());
    }

    @Override
    public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        messageProcessor.onChannelDisconnected(ctx.getChannel());
    }

    @Override
    public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e) throws Exception {
        messageProcessor.onChannelIdle(ctx.getChannel(), e);
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        messageProcessor.onMessageReceived(ctx.getChannel(), e.getMessage());
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) throws Exception {
        messageProcessor.onExceptionCaught(ctx.getChannel(), e.getCause());
    }

    @Override
    public void writeComplete(ChannelHandlerContext ctx, WriteCompletionEvent e) throws Exception {
        messageProcessor.onWriteComplete(ctx.getChannel());
    }
}
