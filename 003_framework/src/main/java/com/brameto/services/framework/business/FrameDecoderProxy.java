/*
 * Routes incoming binary frames to decoder beans by their command byte. At startup it puts every
 * Spring bean annotated @NetFrameDecoder that implements Decoder into a map keyed by the decoder's
 * name, and it builds a worker pool sized from configuration. handleRequest reads the command from
 * byte 2 and turns it into a key such as FrameCmd-0xA1. It then queues a task that checks the
 * first byte and hands the whole frame to the matching decoder. init must run first, because it
 * fills both the map and the pool.
 */
package com.brameto.services.framework.business;

import com.brameto.common.RequestHandler;
import com.brameto.common.decoder.Decoder;
import com.brameto.common.thread.CommonExecutorFactory;
import com.brameto.common.thread.CounterThreadFactory;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.business.annotation.NetFrameDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

import javax.annotation.PostConstruct;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 网络底层协议请求 调度代理
 * 针对每种协议 创建相应的处理服务，通过Proxy调用
 * <p>
 * Net Frame Dispatch/Proxy
 * Implement {@code RequestHandler}, for deliver request;
 *
 */
@Component
public class FrameDecoderProxy implements RequestHandler {
    private static final Logger log = LoggerFactory.getLogger(FrameDecoderProxy.class);


    /**
     * Keyed by Decoder.getName(). Lookups use the name built by parseDecoderName, so a decoder is
     * reached only if its name has exactly that form. A later bean with the same name replaces an
     * earlier one.
     */
    private final ConcurrentHashMap<String, Decoder> frameDecoderDict = new ConcurrentHashMap<>();

    @Value("${framework.frame_server.decoder.decoder_pool_size}")
    private int decoderPoolSize;
    @Value("${framework.frame_server.decoder.decoder_pool_name}")
    private String decoderPoolName;

    private Executor decoderExecutor;


    @PostConstruct
    public void init() {
        // Failures here are only logged, so the bean still starts. If the dictionary step throws,
        // the pool is never built, and each later submission fails inside runAsyncTask.
        try {
            initFrameDecoderDict();
            initFrameDecoderExecutor();
        } catch (Exception ex) {
            log.error("[FrameDecoderProxy.init] : " + ex.getMessage());
        }
    }

    @Override
    public void handleRequest(Channel channel, Object requestContent) {
        byte[] content = (byte[]) requestContent;

        // This runs on the caller's thread. A frame shorter than three bytes throws
        // ArrayIndexOutOfBoundsException here, before any task is queued.
        byte command = content[2];

        String cmdName = parseDecoderName(command);
        Runnable serviceTask = () -> {
            // A first byte other than 1 marks the frame as malformed: the channel is logged and
            // disconnected, and no decoder runs. A command with no registered decoder is dropped
            // without a reply.
            if (content[0] != 1) {
                printCurrentChannel(channel);
                channel.disconnect();
                return;
            }
            Decoder frameDecoder = frameDecoderDict.get(cmdName);
            if (frameDecoder != null) {
                frameDecoder.doDecode(channel, requestContent);
            }
        };
        executeInThreadPool(serviceTask);
    }

    @Override
    public void onConnected(Channel channel) {
    }

    @Override
    public void onDisconnected(Channel channel) {
    }

    public String parseDecoderName(byte cmd) {
        // Masking with 0xFF turns the signed byte into the range 0 to 255 before formatting. For
        // example, (byte)0xA1 is -95, which masks to 161, giving "a1" and then "A1".
        String name = Integer.toHexString(0xFF & cmd).toUpperCase();

        // Pads single-digit values so the key always has two hex digits. Command 0x0A gives "A",
        // which is padded to "0A", so the name is FrameCmd-0x0A.
        if (name.length() < 2) {
            name = "0" + name;
        }

        return "FrameCmd-0x" + name;
    }

    private void executeInThreadPool(Runnable executeRunnable) {
        runAsyncTask(executeRunnable);
    }

    private void runAsyncTask(Runnable task) {
        try {
            if (task != null) {
                // The task runs later on a pool thread. Any exception from execute, such as a
                // rejection or a pool that was never set, is logged and the frame is dropped.
                decoderExecutor.execute(task);
            }
        } catch (Exception e) {
            log.error("run async task to access frame decoder request failed : " + e.getMessage());
        }
    }

    private void initFrameDecoderExecutor() {
        decoderExecutor = CommonExecutorFactory.newFixedThreadPool(decoderPoolSize, new CounterThreadFactory(decoderPoolName), new LinkedBlockingQueue<>());
    }

    private void addDecoder(Decoder decoder) {
        frameDecoderDict.put(decoder.getName(), decoder);
    }

    private void initFrameDecoderDict() {
        Map<String, Object> beans = SpringUtils.getBeansWithAnnotation(NetFrameDecoder.class);
        int beanCount = beans.size();

        if (beanCount < 1) {
            return;
        }

        log.info("[NetFrameDecoder] Bean Count : [" + beanCount + "]");

        beans.forEach((key, value) -> {
            if (value instanceof Decoder) {
                Decoder decoder = (Decoder) value;
                addDecoder(decoder);
            }
        });
    }

    private void printCurrentChannel(Channel channel) {
        try {
            String content = "[NetFrameDecoder.printCurrentChannel]:[Disconnect channel, Message format is incorrect. Channel Info:" + channel + "]";
            log.debug(content);
        } catch (Exception ex) {
            log.error("[NetFrameDecoder.printCurrentChannel] Catch an Exception:{}", ex.toString());
        }
    }

}
