/*
 * Handles command 0x00 frames; the message is only cast to a byte array, no sorter state is read
 * or changed, and a failed cast is logged.
 */
package com.brameto.services.module.protocol.frame;

import com.brameto.common.decoder.Decoder;
import com.brameto.services.framework.business.annotation.NetFrameDecoder;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NetFrameDecoder
public class EchoDecoder implements Decoder {
    private static final Logger log = LoggerFactory.getLogger(EchoDecoder.class);

    @Override
    public String getName() {
        return "FrameCmd-0x00";
    }

    @Override
    public void doDecode(Channel channel, Object message) {
        try {
            // A message that is not a byte array throws ClassCastException here, which the catch
            // below logs by its message.
            byte[] bs = (byte[]) (byte[]) message;
        } catch (Exception ex) {
            log.error("[EchoDecoder] Catch On Exception : {}", ex.getMessage());
        }
    }
}
