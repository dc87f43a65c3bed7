// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.frameserver;

import com.brameto.common.BaseServer;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;

/**
 * PLC frame server. Each frame starts with a 2-byte big-endian length that counts the whole frame,
 * itself included; the header is stripped, so the handler gets [0]=0x01 sender, [1]=receiver,
 * [2]=command, [3..]=payload. Replies get the same header.
 */
public class TwoBFrameServer extends BaseServer {
    private static final int MAX_FRAME_LENGTH = 0xFFFF;
    private static final int LENGTH_FIELD_SIZE = 2;

    public TwoBFrameServer(String address, int port, int ioThreads, int eventThreads, FrameChannelHandler handler) {
        super(address, port, ioThreads, eventThreads, handler);
    }

    @Override
    protected void addFraming(ChannelPipeline pipeline) {
        pipeline.addLast("frameLengthDecoder", new LengthFieldBasedFrameDecoder(
                MAX_FRAME_LENGTH, 0, LENGTH_FIELD_SIZE, -LENGTH_FIELD_SIZE, LENGTH_FIELD_SIZE));
        pipeline.addLast("frameLengthEncoder", new LengthFieldPrepender(LENGTH_FIELD_SIZE, true));
    }
}
