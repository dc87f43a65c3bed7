/*
 * Performs outgoing HTTP GET and POST calls described by a JSON request and reports the outcome on
 * the caller's channel through JsonResponseProxy. Each call reads Url and ServiceName, builds a
 * new OkHttpClient and enqueues the request. The method therefore returns at once, and the reply
 * is sent later from OkHttp's callback thread. Success and failure both produce a JSONObject
 * tagged with the original ServiceName, which is the key FrameEncoderProxy uses to pick an
 * encoder.
 */
package com.brameto.services.framework.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Json Http请求 Proxy/分发
 *
 */
@Component
public class HttpRequestProxy {
    private final static Logger log = LoggerFactory.getLogger(HttpRequestProxy.class);

    private final JsonResponseProxy responseProxy;

    public void getMethod(Channel channel, JSONObject paramsObj) throws IOException {
        // A missing or malformed Url makes the URL constructor throw MalformedURLException. That
        // exception reaches the caller before any request is sent.
        URL url = new URL(paramsObj.getString("Url"));
        String serviceName = paramsObj.getString("ServiceName");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JSONObject responseObj = new JSONObject();
                responseObj.put("ServiceName", serviceName);
                responseObj.put("MethodName", "Get");
                // Transport failures carry the fixed Code 1001 and no Content. A 4xx or 5xx reply
                // still arrives through onResponse, with its real status.
                responseObj.put("Code", 1001);
                responseProxy.commitResponse(channel, responseObj);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject responseObj = new JSONObject();
                responseObj.put("ServiceName", serviceName);
                responseObj.put("MethodName", "Get");
                responseObj.put("Code", response.code());
                // The body bytes are decoded with the platform default charset.
                responseObj.put("Content", new String(response.body().bytes()));
                responseProxy.commitResponse(channel, responseObj);
            }
        });
    }

    public void postMethod(Channel channel, JSONObject paramsObj) throws IOException {
        URL url = new URL(paramsObj.getString("Url"));
        // Content must be present, because its JSON text becomes the request body and a null
        // object makes toJSONString throw.
        JSONObject contentObj = paramsObj.getJSONObject("Content");
        String serviceName = paramsObj.getString("ServiceName");
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), contentObj.toJSONString());
        Request request = new Request.Builder().url(url).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JSONObject responseObj = new JSONObject();
                responseObj.put("ServiceName", serviceName);
                responseObj.put("MethodName", "Post");
                // A transport failure reports Code 500, together with the request Content that was
                // sent and the exception message as Reason.
                responseObj.put("Code", 500);
                responseObj.put("Content", contentObj);
                responseObj.put("Reason", e.getMessage());
                responseProxy.commitResponse(channel, responseObj);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject responseObj;
                String postBody = "None";
                if (response.body() == null) {
                    responseObj = new JSONObject();
                    responseObj.put("MethodName", "Post");
                    responseObj.put("Content", postBody);
                } else {
                    // A parsed body keeps all of the server's keys. A body that is not valid JSON,
                    // or that parses to null, falls back to an empty object with only MethodName
                    // set.
                    postBody = new String(response.body().bytes());
                    try {
                        responseObj = JSON.parseObject(postBody);
                    } catch (RuntimeException e) {
                        responseObj = null;
                    }
                    if (responseObj == null) {
                        responseObj = new JSONObject();
                        responseObj.put("MethodName", "Post");
                    }
                }

                // These keys are set last, so they override same-named keys from the server's
                // body. Content always ends up as the posted request content, which also replaces
                // "None" in the empty-body case.
                responseObj.put("ServiceName", serviceName);
                responseObj.put("Code", response.code());
                responseObj.put("Content", contentObj);
                responseProxy.commitResponse(channel, responseObj);
            }
        });
    }

    public HttpRequestProxy(JsonResponseProxy responseProxy) {
        this.responseProxy = responseProxy;
    }
}
