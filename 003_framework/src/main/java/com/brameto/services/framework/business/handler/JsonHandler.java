package com.brameto.services.framework.business.handler;

import org.jboss.netty.channel.Channel;

/**
 * @desc : Interface definition for a callback handling requests from
 * a connection with a remote peer.
 */
public interface JsonHandler {

    /**
     * Handle Command
     *
     * @param channel Channel Object
     * @param command command object
     */
    void handleRequest(Channel channel, Object command);

    /**
     * Get Service Name
     *
     * @return service name
     */
    String getName();
}
