/*
 * Base class for clients that hold a single NettyConnection to serverHost():serverPort(). The
 * connection is created from the ClientBootstrap passed to the first start call. Subclasses supply
 * the id, boot name, host, port, sending and task logic, while this class answers connection-state
 * queries and logs connection events. Initialization runs once, so the bootstrap given to the
 * first start decides whether a connection exists at all.
 */
package com.brameto.services.framework.transport.netclient;

import com.brameto.common.frameclient.connection.NettyConnection;
import com.brameto.common.frameclient.connection.NettyEventHandler;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseNetClient implements INetClient, NettyEventHandler {
    private static final Logger log = LoggerFactory.getLogger(BaseNetClient.class);

    /**
     * The flag is set even when the bootstrap is null. After that, later start calls only replace
     * the bootstrap field.
     */
    protected AtomicBoolean isInitialized = new AtomicBoolean(false);
    protected NettyConnection connection;
    protected ClientBootstrap bootstrap;

    @Override
    public void disconnect() {
        if (this.isConnected()) {
            connection.disconnect();
        }
    }

    @Override
    public void doReconnected() {
        // This needs a connection created by start; with none, connection is null here.
        connection.send(null, false);
    }

    @Override
    public Boolean isConnected() {
        // Returns false before start, and also when the first start was given a null bootstrap.
        return (connection != null && connection.isChannelConnected());
    }


    @Override
    public void onChannelClosed(Channel channel) {

    }

    @Override
    public void onChannelConnected(Channel channel) {

    }

    @Override
    public void onConnectFailed() {
        log.error("[BaseClient"
                + ".onConnectFailed] Connected to server--[HOST:" + serverHost()
                + "][PORT:" + serverPort() + "] Failed");
    }

    @Override
    public void onConnectionClosed() {
        log.error("[BaseClient"
                + ".onConnectionClosed] Close from server--[HOST:" + serverHost()
                + "][PORT:" + serverPort() + "]");
    }

    @Override
    public void onConnectionOpen() {
        log.debug("[BaseClient"
                + ".onConnectionOpen] Connected to server--[HOST:" + serverHost()
                + "][PORT:" + serverPort() + "]");

    }

    @Override
    public void start(ClientBootstrap bootstrap) {
        this.bootstrap = bootstrap;

        if (isInitialized.get()) {
            return;
        }

        init();
    }

    private void init() {

        if (isInitialized.get()) {
            return;
        }

        isInitialized.set(true);

        if (bootstrap == null) {
            return;
        }

        // Passing this object as the event handler routes the connection's events to the on*
        // callbacks above.
        connection = new NettyConnection(serverHost(), serverPort(), this, bootstrap);

    }

}
