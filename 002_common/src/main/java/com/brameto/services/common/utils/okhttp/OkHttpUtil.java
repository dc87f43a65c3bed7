/*
 * Wraps an injected OkHttp client to send GET requests, JSON POSTs and form-encoded POSTs, and
 * logs request and response times when asked. The public methods build the target URL through
 * getHttpUrl where query parameters apply. They assemble an OkHttp Request with optional headers
 * and hand it to execute, which runs it synchronously and reads the body into an HttpResult. Only
 * the body string is passed back, so the status code and success flag recorded there are not seen
 * by callers here. The forward methods catch failures and turn them into a code-500 JSON object or
 * a null string.
 */
package com.brameto.services.common.utils.okhttp;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.common.utils.okhttp.bean.HttpResult;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * http请求工具类
 *
 */
@Service
public class OkHttpUtil {

    private static final Logger log = LoggerFactory.getLogger(OkHttpUtil.class);

    /**
     * Content type for every JSON POST body built in executeParamsPostWithHeaders.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");


    /**
     * Supplied by the Spring container; every request in this class goes through this one client
     * instance.
     */
    @Resource
    private OkHttpClient okHttpClient;

    /**
     * get请求
     *
     * @param url    请求路径
     * @param headers head配置请求
     * @param queryParams    配置请求参数
     * @param isPrintLog    是否记录日志
     * @return
     */
    public String doGet(String url, Map<String, String> queryParams, Map<String, String> headers, Boolean isPrintLog) {
        // Query parameters are encoded and appended by getHttpUrl; a URL that cannot be parsed
        // makes it throw NullPointerException before any request is sent.
        HttpUrl httpUrl = getHttpUrl(url, queryParams);
        // The two timestamps bracket the call, so the log shows how long the remote side took.
        String requestTime  = DateUtils.getCurrentTime();
        String strResponse = executeGetWithHeaders(httpUrl.toString(), headers);
        String responseTime = DateUtils.getCurrentTime();
        // isPrintLog is a boxed Boolean, so passing null throws NullPointerException here on
        // unboxing.
        if (isPrintLog) {
            log.info("do Get requestTime[{}], responseTime[{}], httpUrl[{}], response[{}]", requestTime, responseTime, httpUrl, strResponse);
        }
        return strResponse;
    }

    /**
     * 执行get请求
     *
     * @param url    请求路径
     * @param headers head配置请求
     * @return
     */
    private String executeGetWithHeaders(String url, Map<String, String> headers) {
        Request.Builder requestBuilder = new Request.Builder().url(url).get();

        // A null or empty header map sends the request with only OkHttp's default headers.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = requestBuilder.build();
        // Network failures are caught and logged inside execute, so they are not thrown from here.
        return execute(request).getBody();
    }

    /**
     * 转发 x-www-form-urlencoded 请求到第三方接口
     */
    public JSONObject forwardPostFormUrlEncoded(String urlStr, JSONObject requestObj, boolean printFlag) {
        String requestTime = DateUtils.getCurrentTime();
        String responseTime = "";
        String response = null;

        try {
            //构建 x-www-form-urlencoded 格式的请求体
            FormBody.Builder builder = new FormBody.Builder();

            // 获取请求对象中的参数
            for (String key : requestObj.keySet()) {
                // Map values, which include JSONObject, are sent as one JSON-string form field;
                // anything else goes through String.valueOf, so null becomes the text "null". For
                // example, {a:1, b:{c:2}} gives a=1 and b={"c":2}.
                Object value = requestObj.get(key);
                if (value instanceof Map) {
                    builder.add(key, JSON.toJSONString(value));
                } else {
                    builder.add(key, String.valueOf(value));
                }
            }

            // FormBody percent-encodes each name and value itself, so the loop passes them raw.
            RequestBody body = builder.build();

            Request request = new Request.Builder()
                    .url(urlStr)
                    .post(body)
                    .build();

            response = execute(request).getBody();

            responseTime = DateUtils.getCurrentTime();
            if (printFlag) {
                log.info("do Post x-www-form-urlencoded requestTime[{}], responseTime[{}], httpUrl[{}], formData[{}], response[{}]",
                        requestTime, responseTime, urlStr, requestObj, response);
            }

            // fastjson2 returns null for null or empty text, so those replies reach the fallback
            // below; a reply that is not JSON throws and lands in the catch.
            JSONObject parseObject = JSONObject.parseObject(response);
            if (response == null || response.isEmpty() || null == parseObject) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 500);
                jsonObject.put("msg", "STO No Response!");
                return jsonObject;
            }
            return parseObject;
        } catch (Exception e) {
            // Any failure, including a null requestObj or an unparsable reply, becomes {code: 500,
            // msg: exception message} instead of propagating.
            log.error("[forwardPostFormUrlEncoded] Request Fail! httpUrl[{}], request[{}], errorMessage[{}]", urlStr, requestObj, e.getMessage());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 500);
            jsonObject.put("msg", e.getMessage());
            return jsonObject;
        }
    }

    /**
     * 转发 x-www-form-urlencoded 请求到第三方接口
     */
    public String forwardPostFormUrlEncoded(String urlStr, Map<String, String> params, boolean printFlag) {
        String requestTime = DateUtils.getCurrentTime();
        String responseTime = "";
        String response = null;

        try {
            // The body is built by hand as key=value pairs joined with &, each side URL-encoded as
            // UTF-8; for example, {a: "x y", b: "1"} becomes a=x+y&b=1.
            StringBuilder formData = new StringBuilder();
            for (String key : params.keySet()) {
                if (formData.length() > 0) {
                    formData.append("&");
                }
                // A null value makes URLEncoder throw, which the catch turns into a null return.
                String value = params.get(key);
                formData.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
            }

            // The charset is declared explicitly to match the UTF-8 used when encoding above.
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, formData.toString());

            Request request = new Request.Builder()
                    .url(urlStr)
                    .post(body)
                    .build();

            response = execute(request).getBody();

            responseTime = DateUtils.getCurrentTime();
            if (printFlag) {
                log.info("do Post x-www-form-urlencoded requestTime[{}], responseTime[{}], httpUrl[{}], formData[{}], response[{}]",
                        requestTime, responseTime, urlStr, params, response);
            }

            return response;
        } catch (Exception e) {
            log.error("[forwardPostFormUrlEncoded] Request Fail! httpUrl[{}], request[{}], errorMessage[{}]", urlStr, params, e.getMessage());
        }

        // Reached only after an exception, so null here means failure, as distinct from an empty
        // reply body.
        return null;
    }


    /**
     * 转发到第三方
     */
    public JSONObject forwardPost(String urlStr, JSONObject requestObj, boolean printFlag){
        try {
            // With an empty header map, the only content type sent is the JSON one carried by the
            // body.
            Map<String, String> headMap = new HashMap<>();
            // Passing null query parameters means getHttpUrl adds none and only re-parses the URL.
            String response = doPostJsonAndQueryParams(urlStr, JSON.toJSONString(requestObj), null, headMap, printFlag);
            JSONObject parseObject = JSONObject.parseObject(response);
            if(response == null || response.isEmpty() || null == parseObject){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 500);
                jsonObject.put("msg", "No Response!");
                return jsonObject;
            }
            return parseObject;
        } catch (Exception e){
            log.error("[forwardPost] Request Fail! httpUrl[{}], request[{}], errorMessage[{}]", urlStr, requestObj, e.getMessage());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 500);
            jsonObject.put("msg", e.getMessage());
            return jsonObject;
        }
    }

    /**
     * 转发到第三方
     */
    public String forwardStrJsonPost(String urlStr, String strRequestObj, Map<String, String> queryParams, Map<String, String> headers, boolean printFlag){
        try {
            // Every exception is swallowed without logging and reported as null.
            return doPostJsonAndQueryParams(urlStr, strRequestObj, queryParams, headers, printFlag);
        } catch (Exception e){
            return null;
        }
    }



    /**
     * url拼接参数成完整url(如果params 有元素的化需要在url添加问号)
     *
     * @param url    路径
     * @param params 参数
     * @return 拼接好的httpUrl
     */
    private HttpUrl getHttpUrl(String url, Map<String, String> params) {
        // Query parameters already in url are kept and the new ones are appended after them; for
        // example, ".../a?x=1" with {y: "2"} gives ".../a?x=1&y=2".
        HttpUrl.Builder newBuilder = Objects.requireNonNull(HttpUrl.parse(url)).newBuilder();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                newBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return newBuilder.build();
    }

    /**
     * post请求发送json数据...
     *
     * @param url    路径
     * @param strRequest json字符串
     * @return 请求结果字符串
     */
    public String doPostJsonAndQueryParams(String url, String strRequest, Map<String, String> queryParams, Map<String, String> headers, Boolean isPrintLog) {
        HttpUrl httpUrl = getHttpUrl(url, queryParams);
        String requestTime  = DateUtils.getCurrentTime();
        String strResponse = executeParamsPostWithHeaders(httpUrl.toString(), strRequest, headers);
        String responseTime = DateUtils.getCurrentTime();
        if (isPrintLog) {
            log.info("do Post requestTime[{}], responseTime[{}], httpUrl[{}], request[{}], response[{}]", requestTime, responseTime, httpUrl, strRequest, strResponse);
        }
        return strResponse;
    }

    /**
     * 执行post请求
     * @param url    请求路径
     * @param data json字符串
     * @return 请求结果字符串
     */
    private String executeParamsPostWithHeaders(String url, String data, Map<String, String> headers) {
        // data must already be serialized JSON text; it is sent as is, labelled with JSON_TYPE.
        RequestBody requestBody = RequestBody.create(JSON_TYPE, data);
        Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);

        // Headers are added on top of the content type that OkHttp takes from the body.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = requestBuilder.build();
        return execute(request).getBody();
    }

    /**
     * 执行请求
     * @param request 请求对象
     * @return 包含状态码、成功标志和响应体的 HttpResult 对象
     */
    private HttpResult execute(Request request) {
        HttpResult result = new HttpResult();
        // try-with-resources closes the Response and frees its connection, so the body has to be
        // read inside this block.
        try (Response response = okHttpClient.newCall(request).execute()) {
            result.setCode(response.code());
            result.setSuccess(response.isSuccessful());
            // string() reads the whole response into memory; a missing body is stored as an empty
            // string.
            result.setBody(response.body() != null ? response.body().string() : "");
        } catch (Exception e) {
            // A failure such as a timeout or refused connection is only logged, and the result is
            // returned with whatever fields were set before it.
            log.error("[OkHttpUtil.execute] okhttp error:{} result:{}", e, result);
        }
        return result;
    }

}
