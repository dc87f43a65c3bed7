/*
 * Spring component that builds four Netty 3 client bootstraps, one per framing style, and returns
 * them by name. Each bootstrap gets a cached boss pool, a memory-aware worker pool of ioPoolSize
 * threads, an ordered event pool of eventPoolSize threads, its own pipeline factory and the shared
 * socket options. All four pipelines share one ClientIoHandler. If building one bootstrap throws,
 * the error is swallowed and that bootstrap stays null while the others are still built. init must
 * run before lookups, or every lookup returns null.
 */
package com.brameto.services.framework.transport.netclient;

import com.brameto.common.frameclient.ClientIoHandler;
import com.brameto.common.frameclient.IBootstrapManager;
import com.brameto.common.frameclient.connection.LenthClientPipelineFactory;
import com.brameto.common.frameclient.connection.LineEndPipelineFactory;
import com.brameto.common.thread.CounterThreadFactory;
import com.brameto.services.framework.transport.netclient.pipeline.FixedLenPipelineFactory;
import com.brameto.services.framework.transport.netclient.pipeline.OneBHeaderPipelineFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.execution.MemoryAwareThreadPoolExecutor;
import org.jboss.netty.handler.execution.OrderedMemoryAwareThreadPoolExecutor;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class NetClientBoot implements IBootstrapManager {
  private static final org.slf4j.Logger log = LoggerFactory.getLogger(NetClientBoot.class);

  protected final static Logger logger = Logger.getLogger(NetClientBoot.class);

  /**
   * This single handler instance serves every channel of all four bootstraps.
   */
  private final ChannelUpstreamHandler clientIoHandler = new ClientIoHandler();

  /**
   * The pool size is used both as the worker pool's core size and as the NIO worker count.
   */
  @Value("${framework.net_client.io_pool}")
  private int ioPoolSize;
  @Value("${framework.net_client.event_pool}")
  private int eventPoolSize;
  private ClientBootstrap fixedLenBootstrap;
  private ClientBootstrap fourLenHeadBootstrap;
  private ClientBootstrap lineEndBootstrap;
  private ClientBootstrap oneBHeadBootStrap;

  public NetClientBoot() {
  }

  /**
   * Names are matched exactly and case-sensitively. An unknown name returns null, and a null name
   * makes the String switch throw NullPointerException.
   */
  public ClientBootstrap getClientBootstrap(String bootName) {
    ClientBootstrap bootstrap = null;
    switch (bootName) {
      case "FourByteHead":
        bootstrap = fourLenHeadBootstrap;
        break;
      case "OneByteHead":
        bootstrap = oneBHeadBootStrap;
        break;
      case "FixedLen":
        bootstrap = fixedLenBootstrap;
        break;
      case "LineEnd":
        bootstrap = lineEndBootstrap;
        break;
      default:
        break;
    }
    return bootstrap;
  }

  public void init() {
    initLineBootstrap();
    initOneBHeadBootstrap();
    initFourBHeaderBootstrap();
    initFixedLenBootstrap();
  }

  private void initLineBootstrap() {
    try {
      ExecutorService bossExecutor = Executors.newCachedThreadPool();
      // The arguments are: core size ioPoolSize, per-channel and total memory limits of 0 (which
      // disables both limits), and a 300-second keep-alive for idle threads.
      ExecutorService workerExecutor = new MemoryAwareThreadPoolExecutor(ioPoolSize, 0L, 0L, 300L, TimeUnit.SECONDS,
          new CounterThreadFactory("Data Client Worker Thread "));
      // The ordered executor runs events of one channel in sequence, while different channels can
      // proceed in parallel.
      ExecutorService eventExecutor = new OrderedMemoryAwareThreadPoolExecutor(eventPoolSize, 0L, 0L, 300L, TimeUnit.SECONDS,
          new CounterThreadFactory("Data Client Event Thread "));

      // The third argument sets the NIO worker count to ioPoolSize, matching the worker pool size.
      lineEndBootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(bossExecutor, workerExecutor, ioPoolSize));
      // The event pool goes to the pipeline factory, not to the channel factory.
      lineEndBootstrap.setPipelineFactory(new LineEndPipelineFactory(eventExecutor, clientIoHandler));

      // 设置bootstrap
      this.setSocketOptions(lineEndBootstrap);
    } catch (Exception e) {

    }
  }

  private void initFourBHeaderBootstrap() {
    try {
      ExecutorService bossExecutor = Executors.newCachedThreadPool();
      ExecutorService workerExecutor = new MemoryAwareThreadPoolExecutor(ioPoolSize, 0L, 0L, 300L, TimeUnit.SECONDS,
          new CounterThreadFactory("Data Client Worker Thread "));
      ExecutorService eventExecutor = new OrderedMemoryAwareThreadPoolExecutor(eventPoolSize, 0L, 0L, 300L, TimeUnit.SECONDS,
          new CounterThreadFactory("Data Client Event Thread "));

      // Same construction as the line-end bootstrap, but with the four-byte-header pipeline
      // factory.
      fourLenHeadBootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(bossExecutor, workerExecutor, ioPoolSize));
      fourLenHeadBootstrap.setPipelineFactory(new LenthClientPipelineFactory(eventExecutor, clientIoHandler));

      // 设置bootstrap
      this.setSocketOptions(fourLenHeadBootstrap);
    } catch (Exception e) {

    }
  }

  private void initFixedLenBootstrap() {
    try {
      ExecutorService bossExecutor = Executors.newCachedThreadPool();
      ExecutorService workerExecutor = new MemoryAwareThreadPoolExecutor(ioPoolSize, 0L, 0L, 300L, TimeUnit.SECONDS,
          new CounterThreadFactory("Data Client Worker Thread "));
      ExecutorService eventExecutor = new OrderedMemoryAwareThreadPoolExecutor(eventPoolSize, 0L, 0L, 300L, TimeUnit.SECONDS,
          new CounterThreadFactory("Data Client Event Thread "));

      // Same construction, with the fixed-length pipeline factory.
      fixedLenBootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(bossExecutor, workerExecutor, ioPoolSize));
      fixedLenBootstrap.setPipelineFactory(new FixedLenPipelineFactory(eventExecutor, clientIoHandler));

      // 设置bootstrap
      this.setSocketOptions(fixedLenBootstrap);
    } catch (Exception e) {

    }
  }

  private void initOneBHeadBootstrap() {
    try {
      ExecutorService bossExecutor = Executors.newCachedThreadPool();
      ExecutorService workerExecutor = new MemoryAwareThreadPoolExecutor(ioPoolSize, 0L, 0L, 300L, TimeUnit.SECONDS,
          new CounterThreadFactory("Data Client Worker Thread "));
      ExecutorService eventExecutor = new OrderedMemoryAwareThreadPoolExecutor(eventPoolSize, 0L, 0L, 300L, TimeUnit.SECONDS,
          new CounterThreadFactory("Data Client Event Thread "));

      // Same construction, with the one-byte-header pipeline factory.
      oneBHeadBootStrap = new ClientBootstrap(new NioClientSocketChannelFactory(bossExecutor, workerExecutor, ioPoolSize));
      oneBHeadBootStrap.setPipelineFactory(new OneBHeaderPipelineFactory(eventExecutor, clientIoHandler));

      // 设置bootstrap
      this.setSocketOptions(oneBHeadBootStrap);
    } catch (Exception e) {

    }
  }

  /**
   * All four bootstraps get identical options.
   */
  private void setSocketOptions(ClientBootstrap bootstrap) {
    bootstrap.setOption("reuseAddress", true);
    bootstrap.setOption("child.reuseAddress", true);
    // A channel becomes unwritable once more than 65536 bytes of writes are pending, and writable
    // again after the backlog drops below 32768 bytes.
    bootstrap.setOption("writeBufferHighWaterMark", 64 * 1024);
    bootstrap.setOption("writeBufferLowWaterMark", 32 * 1024);
    bootstrap.setOption("child.tcpNoDelay", true);
    bootstrap.setOption("child.keepAlive", true);
    bootstrap.setOption("child.sendBufferSize", 64 * 1024);
    bootstrap.setOption("child.receiveBufferSize", 64 * 1024);
  }

}
