package com.brameto.services.framework.transport.netclient.pipeline;

import com.brameto.common.frameclient.connection.FrameReadBytesDecoder;

import java.util.concurrent.ExecutorService;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelUpstreamHandler;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.handler.execution.ExecutionHandler;
import org.jboss.netty.handler.stream.ChunkedWriteHandler;

/**
 * <p>NAME:OneBHeaderPipelineFactory</p>
 * <p/>
 * PURPOSE:<br/>
 * Creates a pipeline that splits the incoming data into frames using a 1 byte length field in the header.
 */
public class OneBHeaderPipelineFactory implements ChannelPipelineFactory
{

    /**
     * One unsigned length byte can express at most 255.
     */
    protected static final int MAX_FRAME_LENGTH = 255;//set to max without any reserved bits
    private static final int LENGTH_FIELD_INIT_TO_STRIP = 0;
    private static final int LENGTH_FIELD_OFFSET = 2;
    private static final int LENGTH_FIELD_SIZE = 1;
    private static final int LENGTH_FIELD_ADJUST = 0;

    /**
     * Use to execute the real work on this factory.
     */
    protected final ExecutorService executor;

    /**
     * The handler the messager will use.
     */
    protected final ChannelUpstreamHandler handler;


    public OneBHeaderPipelineFactory( ExecutorService executor,
                                      ChannelUpstreamHandler handler )
    {
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public ChannelPipeline getPipeline()
        throws Exception
    {
        ChannelPipeline pipeline = Channels.pipeline();

        // The length byte sits after two leading bytes and counts only the bytes that follow it.
        // Nothing is stripped, so each frame keeps its header: a length byte of 10 gives a 13-byte
        // frame.
        pipeline.addLast( "frameLengthDecoder",
            new LengthFieldBasedFrameDecoder( MAX_FRAME_LENGTH + LENGTH_FIELD_OFFSET + LENGTH_FIELD_SIZE,
                LENGTH_FIELD_OFFSET, LENGTH_FIELD_SIZE,
                LENGTH_FIELD_ADJUST, LENGTH_FIELD_INIT_TO_STRIP ) );
        pipeline.addLast( "bytesReadDecoder", new FrameReadBytesDecoder() );
        pipeline.addLast("chunkedWriter", new ChunkedWriteHandler());
        // With no executor, the handler runs on the I/O thread. Otherwise the ExecutionHandler
        // must come after the decoders and before the handler, so framing stays on the I/O thread
        // and only the handler's work moves to the executor.
        if( executor != null)
        {
            pipeline.addLast( "executor", new ExecutionHandler( executor ) );
        }
        pipeline.addLast( "handler", handler );

        return pipeline;
    }
}
