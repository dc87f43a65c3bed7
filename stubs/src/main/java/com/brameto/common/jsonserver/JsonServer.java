// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.jsonserver;

import com.brameto.common.BaseServer;
import com.brameto.common.frameclient.connection.LenthClientPipelineFactory;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;

/**
 * JSON server. Each JSON text is framed by a 4-byte big-endian length of the text that follows
 * (the framing of LenthClientPipelineFactory); the handler gets the text as byte[], replies get
 * the same header.
 */
public class JsonServer extends BaseServer {

    public JsonServer(String address, int port, int ioThreads, int eventThreads, JsonChannelHandler handler) {
        super(address, port, ioThreads, eventThreads, handler);
    }

    @Override
    protected void addFraming(ChannelPipeline pipeline) {
        int size = LenthClientPipelineFactory.LENGTH_FIELD_SIZE;
        pipeline.addLast("frameLengthDecoder", new LengthFieldBasedFrameDecoder(
                LenthClientPipelineFactory.MAX_FRAME_LENGTH, 0, size, 0, size));
        pipeline.addLast("frameLengthEncoder", new LengthFieldPrepender(size));
    }
}
