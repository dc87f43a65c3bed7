/*
 * Dispatches JSON requests to handler beans by their ServiceName, using a container filled at
 * startup and a pool of ten threads. Requests on an InteriorChannel arrive as JSONObject and are
 * handled on the caller's thread. Websocket text frames and raw byte arrays from other channels
 * are parsed first and then handled on the pool. A lookup miss, parse failure or handler exception
 * is answered through JsonResponseProxy with a JSONObject whose ServiceName is Error and whose
 * Reason explains the cause.
 */
package com.brameto.services.framework.business;

import com.alibaba.fastjson.JSONObject;
import com.brameto.common.RequestHandler;
import com.brameto.common.thread.CommonExecutorFactory;
import com.brameto.common.thread.CounterThreadFactory;
import com.brameto.common.websocket.WebSocketChannelManager;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.business.annotation.NetJsonHandler;
import com.brameto.services.framework.business.channel.InteriorChannel;
import com.brameto.services.framework.business.handler.JsonHandler;
import com.brameto.services.framework.business.handler.JsonHandlerContainer;
import com.brameto.services.framework.business.handler.impl.DefaultJsonHandlerContainer;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

import javax.annotation.PostConstruct;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Json服务调度 请求分发
 * 按 ServiceName 将内部、json及websocket渠道的请求分发给相应的 {@code JsonHandler}
 *
 */
@Component("JsonRequestProxy")
public class JsonRequestProxy implements RequestHandler {
    private final static Logger log = LoggerFactory.getLogger(JsonRequestProxy.class);

    public static final String JSON_SERVICE_NAME = "ServiceName";
    public static final String JSON_TOKEN_NAME = "Token";
    public static final String GOD_ADMIN_TOKEN_NAME = "GodAdmin";
    public static final String GOD_ADMIN_TOKEN_VALUE = "<GOD_ADMIN_TOKEN>";

    private static final int EXECUTOR_POOL_SIZE = 10;
    private static final String EXECUTOR_NAME = "Net-Service-Task";

    /**
     * Filled once in init; after that the dispatch methods only read from it, from any thread.
     */
    private final JsonHandlerContainer container = new DefaultJsonHandlerContainer();
    private Executor asyncExecutor;

    public JsonRequestProxy() {
    }

    @Override
    public void handleRequest(Channel channel, Object requestContent) {
        final String channelId = String.valueOf(channel.getId());

        if (channel instanceof InteriorChannel) {
            handleInteriorRequest(channel, (JSONObject) requestContent);
        } else {
            JSONObject errorObj = new JSONObject();
            errorObj.put(JSON_SERVICE_NAME, "Error");

            final byte[] request;
            // Websocket channels deliver TextWebSocketFrame objects, while other non-interior
            // channels deliver byte arrays. The text is turned into bytes with the platform
            // default charset and later decoded as UTF-8, so both forms reach parseJsonData the
            // same way.
            if (WebSocketChannelManager.getInstance().containsChannel(channelId)) {
                TextWebSocketFrame wskRequest = (TextWebSocketFrame) requestContent;
                request = wskRequest.getText().getBytes();
            } else {
                request = (byte[]) requestContent;
            }

            JSONObject requestObj = parseJsonData(request);
            // A parse failure is answered at once, on the caller's thread, with Reason ParseError.
            // Only requests that parse are queued.
            if (requestObj == null) {
                errorObj.put("Reason", "ParseError");
                SpringUtils.getBean(JsonResponseProxy.class).commitResponse(channel, errorObj);
                return;
            }

            // errorObj is passed into the task so that the same object can carry ServiceNotFound
            // or an exception message if dispatch fails later.
            runAsyncTask(() -> {
                doReactionRequest(channel, requestObj, errorObj);
            });
        }
    }

    @Override
    public void onConnected(Channel channel) {

    }

    @Override
    public void onDisconnected(Channel channel) {

    }


    @PostConstruct
    public void init() {
        initHandlerContainer();
        initAsyncExecutor();
    }

    public void postInitProcess() {
        log.info("JsonRequestHandler initialize successfully");
    }

    private void addService(JsonHandler service) {
        container.addJsonService(service.getName(), service);
    }

    /**
     * Uses the same lookup and error replies as doReactionRequest, but runs synchronously on the
     * caller's thread and logs nothing. Any exception from the handler becomes an error reply
     * whose Reason is the exception message.
     */
    private void handleInteriorRequest(Channel channel, JSONObject requestObj) {
        JSONObject errorObj = new JSONObject();
        errorObj.put(JSON_SERVICE_NAME, "Error");

        try {
            String serviceName = requestObj.getString(JSON_SERVICE_NAME);
            JsonHandler service = container.getJsonService(serviceName);
            if (service == null) {
                errorObj.put("Reason", "ServiceNotFound");
                SpringUtils.getBean(JsonResponseProxy.class).commitResponse(channel, errorObj);
                return;
            }

            service.handleRequest(channel, requestObj);
        } catch (Exception ex) {
            errorObj.put("Reason", ex.getMessage());
            SpringUtils.getBean(JsonResponseProxy.class).commitResponse(channel, errorObj);
        }
    }

    /**
     * Runs on a pool thread and reuses the errorObj built in handleRequest, so ServiceName is
     * already Error. An exception whose message is null leaves Reason null.
     */
    private void doReactionRequest(Channel channel, JSONObject requestObj, JSONObject errorObj) {
        try {
            String serviceName = requestObj.getString(JSON_SERVICE_NAME);
            JsonHandler service = container.getJsonService(serviceName);
            if (service == null) {
                errorObj.put("Reason", "ServiceNotFound");
                SpringUtils.getBean(JsonResponseProxy.class).commitResponse(channel, errorObj);
                return;
            }

            service.handleRequest(channel, requestObj);
        } catch (Exception ex) {
            log.error("When Json server handlerRequest exception  [" + channel.getRemoteAddress() + "] -- " + ex.getMessage());
            errorObj.put("Reason", ex.getMessage());
            SpringUtils.getBean(JsonResponseProxy.class).commitResponse(channel, errorObj);
        }
    }

    private void initAsyncExecutor() {
        // Ten threads fed by a LinkedBlockingQueue created without a capacity, so the number of
        // waiting requests is bounded only by Integer.MAX_VALUE and memory.
        asyncExecutor = CommonExecutorFactory.newFixedThreadPool(EXECUTOR_POOL_SIZE, new CounterThreadFactory(EXECUTOR_NAME), new LinkedBlockingQueue<>());
    }

    private void initHandlerContainer() {
        Map<String, Object> beans = SpringUtils.getBeansWithAnnotation(NetJsonHandler.class);
        int beanCount = beans.size();

        if (beanCount < 1) return;

        log.info("[NetJsonHandler] Bean Count : [" + beanCount + "]");

        beans.forEach((key, value) -> {
            if (value instanceof JsonHandler) {
                JsonHandler service = (JsonHandler) value;
                addService(service);
            }
        });
    }

    /**
     * Returns null when decoding or parsing throws, and also passes through a null result from
     * parseObject. The caller treats both cases as ParseError.
     */
    private JSONObject parseJsonData(byte[] request) {
        JSONObject requestObj = null;

        try {
            final String jsonString = new String(request, StandardCharsets.UTF_8);
            requestObj = JSONObject.parseObject(jsonString);
        } catch (Exception ex) {
            log.error("Parse Json service name exception -- " + ex.getMessage());
        }

        return requestObj;
    }

    private void runAsyncTask(Runnable task) {
        try {
            if (task != null) {
                asyncExecutor.execute(task);
            }
        } catch (Exception e) {
            log.error("run async task to access json service request failed : " + e.getMessage());
        }
    }

}
