/*
 * Finds each bean annotated with ClientInstance that implements INetClient, keys it by its id, and
 * starts it with the ClientBootstrap that NetClientBoot returns for its boot name. A single
 * background thread then calls checkClientStatus about every two seconds. That call reconnects
 * clients that report not connected and runs onNetTask on those that are connected. The client map
 * is filled once at init, then read by the thread and the public getters.
 */
package com.brameto.services.framework.transport;

import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.transport.netclient.ClientInstance;
import com.brameto.services.framework.transport.netclient.INetClient;
import com.brameto.services.framework.transport.netclient.NetClientBoot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PostConstruct;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class NetClientManager {

    private static final Logger log = LoggerFactory.getLogger(NetClientManager.class);
    /**
     * Keyed by getId, so a later bean with the same id replaces the earlier one.
     */
    private final ConcurrentHashMap<String, INetClient>     currentClients = new ConcurrentHashMap<>();
    /**
     * A single worker, so passes of the status loop never run in parallel with each other.
     */
    private final ExecutorService                           netThdExecutor = Executors.newSingleThreadExecutor();
    private final NetClientThread                           netClientThread = new NetClientThread();
    private final NetClientBoot                             netClientBoot;

    private void addClients(){
        Map<String, Object> beans = SpringUtils.getBeansWithAnnotation(ClientInstance.class);

        int beanCount = beans.size();
        if (beanCount < 1) {
            return;
        }

        log.info("[NetClient] Bean Count : [" + beanCount + "]");
        beans.forEach((key, value) -> {
            if (value instanceof INetClient) {
                INetClient client = ((INetClient) value);
                currentClients.put(client.getId(), client);
            }
        });
    }

    public void checkClientStatus() {
        // An exception is caught per client, so the remaining clients are still checked this pass.
        for (INetClient client : currentClients.values()) {
            try {
                if (!client.isConnected()) {
                    // On this pass a reconnect attempt takes the place of the net task; onNetTask
                    // runs only on passes where the client already reports connected.
                    client.doReconnected();
                    log.info("Reconnect Client: " + client.getId());
                } else {
                    client.onNetTask();
                }
            } catch (Exception ex) {
                log.error("[NetClientManager.checkClientStatus] Catch Exception : " + ex.getMessage());
            }
        }
    }

    public INetClient getClient(String clientId) {
        // Returns null for an unknown id; a null id throws NullPointerException, as
        // ConcurrentHashMap does.
        return currentClients.get(clientId);
    }

    public int getClientCount() { return currentClients.size(); }

    /**
     * Builds a new array on each call.
     */
    public INetClient[] getClientList() { return currentClients.values().toArray(new INetClient[currentClients.size()]); }

    @PostConstruct
    public void init() {
        try {
            initNetClientBoot();
            // Runs after the boot init, since startClients asks NetClientBoot for a bootstrap for
            // each client.
            initNetClients();

            //Start the net thread
            netThdExecutor.execute(netClientThread);
        } catch (Exception ex) {
            // Reached if boot or client setup throws; the net thread is then never started, and
            // the rethrow below fails startup.
            log.error("Clients init error : " + ex.getMessage());
            throw new IllegalStateException("Clients init error", ex);
        }
    }

    private void initNetClientBoot() {
        netClientBoot.init();
    }

    private void initNetClients() {
        addClients();
        startClients();
    }

    private void startClients() {
        for (INetClient client : currentClients.values()) {
            String bootName = client.getBootName();
            ClientBootstrap clientBootstrap = netClientBoot.getClientBootstrap(bootName);

            // With no bootstrap for its boot name a client is not started, but it stays in the map
            // and the loop still checks it on every pass.
            if (null == clientBootstrap) {
                continue;
            }

            client.start(clientBootstrap);
        }
    }

    public NetClientManager(NetClientBoot netClientBoot) {
        this.netClientBoot = netClientBoot;
    }

    /**
     * Robot's Net Thread
     */
    class NetClientThread extends Thread {
        private static final int RECONNECT_INTERVAL = 2000;

        public NetClientThread() {
            setName("Robot-Net-Thread");
        }

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    checkClientStatus();
                    // The sleep follows each pass, so passes start RECONNECT_INTERVAL (2000 ms)
                    // plus the time the pass itself took apart.
                    Thread.sleep(RECONNECT_INTERVAL);
                } catch (Exception ex) {
                    log.error("[ClientNetTask.run] Catch an exception [" + ex.getMessage() + "]");
                }
            }
        }
    }
}
