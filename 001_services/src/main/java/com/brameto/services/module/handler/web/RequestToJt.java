/*
 * Sends a JSON string as an HTTP POST through the injected OkHttpUtil and returns the response
 * text. It returns null when the url or body is null or the call throws, so callers must treat
 * null as failure.
 */
package com.brameto.services.module.handler.web;

import com.brameto.services.common.utils.okhttp.OkHttpUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RequestToJt {

    private static final Logger log = LoggerFactory.getLogger(RequestToJt.class);

    @Resource
    private OkHttpUtil okHttpUtil;

    public String requestJtData(String url, String strJsonObject, Map<String, String> headMap, boolean printFlag) {
        try {

            if (url == null || strJsonObject == null) {
                log.error("[RequestToWms.requestJtData] Param error [url:{}], [jsonObject:{}]", url, strJsonObject);
                return null;
            }

            // The header map and print flag pass straight through, and the third argument is
            // always null here.
            return okHttpUtil.forwardStrJsonPost(url, strJsonObject, null, headMap, printFlag);
        } catch (Exception ex) {
            log.error("[requestJtData] Catch on exception : {}", ex.getMessage());
            return null;
        }
    }
}
