// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.jsonserver;

import com.brameto.common.frameserver.FrameChannelHandler;
import com.brameto.common.processor.MessageProcessor;

/**
 * Last handler of the JSON server's pipeline; forwards the channel events like FrameChannelHandler.
 */
public class JsonChannelHandler extends FrameChannelHandler {
    public JsonChannelHandler(MessageProcessor messageProcessor) {
        super(messageProcessor);
    }
}
