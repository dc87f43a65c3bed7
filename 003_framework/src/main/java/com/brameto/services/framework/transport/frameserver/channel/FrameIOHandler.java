/*
 * Forwards Netty 3 upstream channel events to a MessageProcessor. Each callback first fetches the
 * channel through getChannel. If it gets one, the event goes to the matching processor method. If
 * it gets none, idle, exception and disconnect events close the event's own channel, while
 * message, connect and write-complete events are dropped. Idle callbacks arrive only when an
 * idle-state handler earlier in the pipeline raises IdleStateEvents.
 */
package com.brameto.services.framework.transport.frameserver.channel;

import com.brameto.common.processor.MessageProcessor;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.WriteCompletionEvent;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;

public class FrameIOHandler extends IdleStateAwareChannelHandler {

  /**
   * All forwarded events go to this one processor. FramePipelineFactory puts the same handler
   * instance into every pipeline, so the processor sees events from many channels at once.
   */
  protected MessageProcessor messageProcessor;

  public FrameIOHandler(MessageProcessor messageProcessor) {
    this.messageProcessor = messageProcessor;
  }

  @Override
  public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e) throws Exception {
    Channel connection = getChannel(ctx);
    if (connection != null) {
      messageProcessor.onChannelIdle(connection, e);
    } else {
      e.getChannel().close();
    }
  }

  @Override
  public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
    Channel connection = this.getChannel(ctx);
    if (connection != null) {
      // The message is whatever the earlier decoders produced. FrameProcessor casts it to byte[].
      messageProcessor.onMessageReceived(connection, e.getMessage());
    }
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) throws Exception {
    Channel connection = this.getChannel(ctx);
    if (connection != null) {
      messageProcessor.onExceptionCaught(connection, e.getCause());
    } else {
      e.getChannel().close();
    }
  }

  @Override
  public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
    Channel connection = this.getChannel(ctx);
    if (connection != null) {
      messageProcessor.onChannelConnected(connection);
    }
  }

  @Override
  public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
    Channel connection = this.getChannel(ctx);
    if (connection != null) {
      messageProcessor.onChannelDisconnected(connection);
    } else {
      e.getChannel().close();
    }
  }

  @Override
  public void writeComplete(ChannelHandlerContext ctx, WriteCompletionEvent e) throws Exception {
    Channel connection = this.getChannel(ctx);
    if (connection != null) {
      messageProcessor.onWriteComplete(connection);
    }
  }

  /**
   * This is the single hook that decides which channel the processor sees. Subclasses can override
   * it, and a null return makes every callback skip the processor.
   */
  protected Channel getChannel(ChannelHandlerContext ctx) {
    Channel channel = ctx.getChannel();
    return channel;
  }
}
