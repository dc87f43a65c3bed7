// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.frameserver;

import com.brameto.common.BaseChannelManager;

/**
 * The channels of the frame server (TwoBFrameServer); byte[] replies get the 2-byte length header
 * from the server's pipeline.
 */
public class FrameChannelManager extends BaseChannelManager {
    private static final FrameChannelManager INSTANCE = new FrameChannelManager();

    private FrameChannelManager() {
    }

    public static FrameChannelManager getInstance() {
        return INSTANCE;
    }
}
