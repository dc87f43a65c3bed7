/*
 * A command-line runner that Spring Boot calls once the context is ready. It registers the device
 * message payloads and then starts the Netty server.
 */
package com.brameto.services.server;

import com.brameto.services.message.AbstractDeviceMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

@Component
@Configuration
public class MyNettyServerStartup implements CommandLineRunner {

    @Autowired
    private MyNettyServer nettyServer;

    @Autowired
    public void setNettyServer(MyNettyServer nettyServer) {
        this.nettyServer = nettyServer;
    }

    @Override
    public void run(String... args) throws Exception {
        // Registration runs before start, so it completes before any connection is accepted.
        AbstractDeviceMessage.registerPayloads();

        // start blocks until the server channel closes, so no code placed after this call would
        // run while the server is up.
        nettyServer.start();
    }
}
