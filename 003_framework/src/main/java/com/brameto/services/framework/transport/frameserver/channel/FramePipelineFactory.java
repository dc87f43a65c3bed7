/*
 * Builds a new pipeline for each channel. The pipeline cuts inbound bytes into frames of exactly
 * frameLen bytes, passes each frame through FrameReadBytesDecoder, and can move handling onto an
 * executor. It then hands the frames to one handler instance that all channels share.
 */
package com.brameto.services.framework.transport.frameserver.channel;

import com.brameto.common.frameclient.connection.FrameReadBytesDecoder;

import java.util.concurrent.ExecutorService;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelUpstreamHandler;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.frame.FixedLengthFrameDecoder;
import org.jboss.netty.handler.execution.ExecutionHandler;
import org.jboss.netty.handler.stream.ChunkedWriteHandler;

public class FramePipelineFactory implements ChannelPipelineFactory {

  protected final java.util.concurrent.ExecutorService executor;

  protected final ChannelUpstreamHandler handler;
  protected int frameLen;

  public FramePipelineFactory(ExecutorService executor, ChannelUpstreamHandler handler, int toFrameLen) {
    this.executor = executor;
    this.handler = handler;
    frameLen = toFrameLen;
  }

  public ChannelPipeline getPipeline() throws Exception {
    ChannelPipeline pipeline = Channels.pipeline();
    // A new decoder is created per pipeline because it buffers partial frames per channel. With
    // frameLen 16, an arrival of 40 bytes yields two frames and leaves 8 bytes waiting.
    pipeline.addLast("frameLengthDecoder", new FixedLengthFrameDecoder(frameLen));
    pipeline.addLast("bytesReadDecoder", new FrameReadBytesDecoder());
    pipeline.addLast("chunkedWriter", new ChunkedWriteHandler());
    // When executor is null, the handler runs on the I/O thread that read the bytes.
    if (executor != null) {
      pipeline.addLast("executor", new ExecutionHandler(executor));
    }
    // The same handler object is added to every pipeline, so it must cope with events from
    // concurrent channels.
    pipeline.addLast("handler", handler);
    return pipeline;
  }
}
