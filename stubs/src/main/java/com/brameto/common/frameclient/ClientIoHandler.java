// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.frameclient;

import com.brameto.common.utils.StringUtil;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Last handler of the client pipelines, shared by all client channels: logs what comes in and
 * closes a channel on an exception (its NettyConnection then reports the close).
 */
public class ClientIoHandler extends SimpleChannelUpstreamHandler {
    private static final Logger log = LoggerFactory.getLogger(ClientIoHandler.class);

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        if (e.getMessage() instanceof byte[]) {
            log.debug("[ClientIoHandler] Received from [" + ctx.getChannel().getRemoteAddress() + "] -- "
                    + StringUtil.byteToHexString((byte[]) e.getMessage()));
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) throws Exception {
        log.error("[ClientIoHandler] Exception on [" + ctx.getChannel().getRemoteAddress() + "] " + e.getCause());
        ctx.getChannel().close();
    }
}
