/*
 * Base for Netty 3 TCP servers that frame incoming bytes and pass them to a given upstream
 * handler. A subclass implements buildServer, which init calls, and the subclasses shown build a
 * handler there and call start. start first probes the port with checkPortBound, then creates the
 * boss, worker and optional event pools, installs FramePipelineFactory with the frame length, and
 * binds. stop releases the bootstrap's resources and does nothing if start never ran.
 */
package com.brameto.services.framework.transport.frameserver;

import com.brameto.common.thread.NamedThreadFactory;
import com.brameto.services.framework.transport.frameserver.channel.FramePipelineFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.ChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.handler.execution.MemoryAwareThreadPoolExecutor;

public abstract class BaseFrameServer {
    protected static final Logger logger = Logger.getLogger(BaseFrameServer.class);
    protected ServerBootstrap bootstrap;
    protected ExecutorService eventExecutor;
    protected InetSocketAddress inetSocketAddress;
    protected int ioThreads;
    protected int eventThreads;
    protected int frameLen;

    protected String address;
    protected int port;

    /**
     * toFrameLen is passed unchanged to FramePipelineFactory when start runs.
     */
    public BaseFrameServer(String serverAddress, int serverPort, int ioThreads, int eventThreads, int toFrameLen) {
        this.address = serverAddress;
        this.port = serverPort;
        this.ioThreads = ioThreads;
        this.eventThreads = eventThreads;
        this.frameLen=toFrameLen;
    }

    public void init() {
        buildServer();
    }

    /**
     * Probes the port by briefly binding a plain ServerSocket with backlog 100 and then closing
     * it. Any failure, such as the port being in use or an unresolvable address, is rethrown as an
     * IOException that carries the original message, so start stops before it builds any pools.
     */
    public void checkPortBound() throws IOException {
        String message = "";
        boolean result = false;
        ServerSocket socket = null;
        try {
            // An address of "*" means every local interface, written as 0.0.0.0.
            socket = new ServerSocket(getPort(), 100, InetAddress.getByName(getAddress().equals("*")?"0.0.0.0":getAddress()));
            result = false;
        } catch (Exception e) {
            message = e.getMessage();
            result = true;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
        if(result){
            throw new IOException(message);
        }
    }

    public void start(ChannelUpstreamHandler ioHandler) throws IOException {
        checkPortBound();
        ExecutorService bossExecutor = Executors.newCachedThreadPool();

        // The worker pool has ioThreads core threads; the two zero memory limits switch off
        // Netty's per-channel and total memory throttling, and idle threads expire after 300
        // seconds.
        ExecutorService workerExecutor = new MemoryAwareThreadPoolExecutor(ioThreads, 0, 0, 300, TimeUnit.SECONDS,
                new NamedThreadFactory("worker thread "));

        // An executor set earlier is reused; when none is set and there are zero or fewer event
        // threads, null goes to the pipeline factory.
        if (eventExecutor == null && getEventThreads() > 0) {
            eventExecutor = new MemoryAwareThreadPoolExecutor(eventThreads, 0, 0, 300, TimeUnit.SECONDS,
                    new NamedThreadFactory("event thread "));
        }

        // ioThreads is also the NIO worker count, so it matches the worker pool's core size.
        bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(bossExecutor, workerExecutor, ioThreads));
        bootstrap.setPipelineFactory(new FramePipelineFactory(eventExecutor, ioHandler, frameLen));
        bootstrap.setOption("reuseAddress", true);
        bootstrap.setOption("child.reuseAddress", true);
        bootstrap.setOption("writeBufferHighWaterMark", 65536); // 64k
        bootstrap.setOption("writeBufferLowWaterMark", 32768); // 32k
        bootstrap.setOption("child.tcpNoDelay", true);
        bootstrap.setOption("child.sendBufferSize", 65536); // 64k
        bootstrap.setOption("child.receiveBufferSize", 65536); // 64k

        // bind is called without waiting on its future, so a busy port shows up as an exception
        // only through the earlier probe.
        inetSocketAddress = new InetSocketAddress(getAddress().equals("*")?"0.0.0.0":getAddress(), getPort());
        bootstrap.bind(inetSocketAddress);
    }

    public void stop() {
        if (bootstrap != null) {
            bootstrap.releaseExternalResources();
        }
    }

    protected abstract void buildServer();

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }



    public int getEventThreads() {
        return eventThreads;
    }

    public void setEventThreads(int eventThreads) {
        this.eventThreads = eventThreads;
    }

    public InetSocketAddress getInetSocketAddress() {
        return inetSocketAddress;
    }

    public int getIoThreads() {
        return ioThreads;
    }

    public void setIoThreads(int ioThreads) {
        this.ioThreads = ioThreads;
    }

    private int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
