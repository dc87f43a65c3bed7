// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.decoder;

import org.jboss.netty.channel.Channel;

/**
 * Decoder of one frame command; getName gives the dispatch key, e.g. "FrameCmd-0x36".
 */
public interface Decoder {
    String getName();

    void doDecode(Channel channel, Object message);
}
