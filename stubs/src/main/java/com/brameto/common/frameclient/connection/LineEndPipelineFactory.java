// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.frameclient.connection;

import java.util.concurrent.ExecutorService;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelUpstreamHandler;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.frame.DelimiterBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.Delimiters;
import org.jboss.netty.handler.execution.ExecutionHandler;

/**
 * Client pipeline cutting the received bytes at each line end (CR LF or LF, stripped); writes go
 * out as given.
 */
public class LineEndPipelineFactory implements ChannelPipelineFactory {
    private static final int MAX_FRAME_LENGTH = 64 * 1024;

    protected final ExecutorService executor;
    protected final ChannelUpstreamHandler handler;

    public LineEndPipelineFactory(ExecutorService executor, ChannelUpstreamHandler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public ChannelPipeline getPipeline() throws Exception {
        ChannelPipeline pipeline = Channels.pipeline();
        pipeline.addLast("frameLineDecoder", new DelimiterBasedFrameDecoder(MAX_FRAME_LENGTH, Delimiters.lineDelimiter()));
        pipeline.addLast("bytesReadDecoder", new FrameReadBytesDecoder());
        if (executor != null) {
            pipeline.addLast("executor", new ExecutionHandler(executor));
        }
        pipeline.addLast("handler", handler);
        return pipeline;
    }
}
