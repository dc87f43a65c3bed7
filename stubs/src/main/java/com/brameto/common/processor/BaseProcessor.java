// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.processor;

import com.brameto.GlobalParam;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.handler.timeout.IdleStateEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logging shared by the processors.
 */
public abstract class BaseProcessor implements MessageProcessor {
    private final Logger log = LoggerFactory.getLogger(getClass());

    protected void logOnChannelDisconnected(Channel channel) {
        log.info("[" + getClass().getSimpleName() + "] Connection closed [" + channel.getRemoteAddress() + "]");
    }

    protected void logOnChannelIdel(Channel channel, IdleStateEvent e) {
        log.debug("[" + getClass().getSimpleName() + "] Connection idle [" + channel.getRemoteAddress() + "] " + e.getState());
    }

    protected void logOnIOExceptionCaught(Channel channel, Throwable cause) {
        log.info("[" + getClass().getSimpleName() + "] I/O exception on [" + channel.getRemoteAddress() + "] " + cause.getMessage());
    }

    protected void logOnExceptionCaught(Channel channel, Throwable cause) {
        log.error("[" + getClass().getSimpleName() + "] Exception on [" + channel.getRemoteAddress() + "] " + cause);
    }

    /**
     * In verbose mode (LOG_MODE 1) every message's size is logged.
     */
    protected void logOnMessageReceived(Channel channel, Object message) {
        if (GlobalParam.LOG_MODE == 1 && message instanceof byte[]) {
            log.info("[" + getClass().getSimpleName() + "] Received " + ((byte[]) message).length
                    + " bytes from [" + channel.getRemoteAddress() + "]");
        }
    }
}
