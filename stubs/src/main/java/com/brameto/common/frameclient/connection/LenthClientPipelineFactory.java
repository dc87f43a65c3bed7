// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.frameclient.connection;

import java.util.concurrent.ExecutorService;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelUpstreamHandler;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;
import org.jboss.netty.handler.execution.ExecutionHandler;

/**
 * Client pipeline framing each message by a 4-byte big-endian length of the bytes that follow;
 * the header is stripped on reading and prepended on writing.
 */
public class LenthClientPipelineFactory implements ChannelPipelineFactory {
    public static final int MAX_FRAME_LENGTH = 4 * 1024 * 1024;
    public static final int LENGTH_FIELD_SIZE = 4;

    protected final ExecutorService executor;
    protected final ChannelUpstreamHandler handler;

    public LenthClientPipelineFactory(ExecutorService executor, ChannelUpstreamHandler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public ChannelPipeline getPipeline() throws Exception {
        ChannelPipeline pipeline = Channels.pipeline();
        pipeline.addLast("frameLengthDecoder", new LengthFieldBasedFrameDecoder(
                MAX_FRAME_LENGTH, 0, LENGTH_FIELD_SIZE, 0, LENGTH_FIELD_SIZE));
        pipeline.addLast("frameLengthEncoder", new LengthFieldPrepender(LENGTH_FIELD_SIZE));
        pipeline.addLast("bytesReadDecoder", new FrameReadBytesDecoder());
        if (executor != null) {
            pipeline.addLast("executor", new ExecutionHandler(executor));
        }
        pipeline.addLast("handler", handler);
        return pipeline;
    }
}
