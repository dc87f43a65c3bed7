/*
 * Builds a Netty channel pipeline that cuts incoming bytes into 128-byte frames and passes them
 * through FrameReadBytesDecoder, then the chunked writer, then an optional executor hand-off, and
 * finally the supplied handler. Upstream events visit handlers in the order they are added.
 */
package com.brameto.services.framework.transport.netclient.pipeline;

import com.brameto.common.frameclient.connection.FrameReadBytesDecoder;

import java.util.concurrent.ExecutorService;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelUpstreamHandler;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.frame.FixedLengthFrameDecoder;
import org.jboss.netty.handler.execution.ExecutionHandler;
import org.jboss.netty.handler.stream.ChunkedWriteHandler;

/**
 * <p>NAME:FixedLenPipelineFactory</p>
 * <p/>
 * PURPOSE:<br/>
 * Creates a pipeline that splits the incoming data into frames of a fixed size.
 */
public class FixedLenPipelineFactory implements ChannelPipelineFactory
{
    /**
     * FixedLengthFrameDecoder holds partial input until 128 bytes arrive, so 300 received bytes
     * yield two frames and keep 44 bytes for the next read.
     */
    private static final int FRAME_SIZE = 128;

    /**
     * Use to execute the real work on this factory.
     */
    protected final ExecutorService executor;

    /**
     * The handler the messager will use.
     */
    protected final ChannelUpstreamHandler handler;


    public FixedLenPipelineFactory( ExecutorService executor,
                                    ChannelUpstreamHandler handler )
    {
        this.executor = executor;
        // Every pipeline built here adds this one handler instance, so it is shared by all
        // channels.
        this.handler = handler;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public ChannelPipeline getPipeline()
        throws Exception
    {
        ChannelPipeline pipeline = Channels.pipeline();

        pipeline.addLast( "frameLengthDecoder", new FixedLengthFrameDecoder( FRAME_SIZE ) );
        pipeline.addLast( "bytesReadDecoder", new FrameReadBytesDecoder() );
        pipeline.addLast("chunkedWriter", new ChunkedWriteHandler());
        // With a null executor, the handler runs on the I/O thread.
        if( executor != null)
        {
            pipeline.addLast( "executor", new ExecutionHandler( executor ) );
        }
        pipeline.addLast( "handler", handler );

        return pipeline;
    }
}
