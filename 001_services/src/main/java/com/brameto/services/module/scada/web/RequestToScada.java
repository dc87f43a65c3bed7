/*
 * Wraps the shared HTTP utility with a GET call and a POST call for SCADA endpoints. A null URL or
 * any exception is logged and turned into a null return, so callers get null for both kinds of
 * failure.
 */
package com.brameto.services.module.scada.web;

import com.brameto.services.common.utils.okhttp.OkHttpUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description 封装简单http调用方法
 */
@Component
public class RequestToScada {
    private static final Logger log = LoggerFactory.getLogger(RequestToScada.class);

    @Resource
    private OkHttpUtil okHttpUtil;

    public String requestScadaGet(String url, Map<String, String> queryParams, Map<String, String> headMap, boolean printFlag) {
        try {
            // The URL is checked before calling the utility, so a missing URL is logged together
            // with its query parameters instead of surfacing as an exception.
            if (url == null) {
                log.error("[RequestToScada.requestScadaGet] url is null! [queryParams:{}]", queryParams);
                return null;
            }
            return this.okHttpUtil.doGet(url, queryParams, headMap, printFlag);
        } catch (Exception ex) {
            // Only the exception message is logged here, not the stack trace.
            log.error("[RequestToScada.requestScadaGet] Catch on exception : {}", ex.getMessage());
        }
        return null;
    }

    /**
     * Uses the same null-URL and exception handling as the GET method, and passes strRequest
     * through to the utility as the request body.
     */
    public String requestScadaPost(String url, String strRequest, Map<String, String> queryParams, Map<String, String> headMap, boolean printFlag) {
        try {
            if (url == null) {
                log.error("[RequestToScada.requestScadaPost] url is null! [queryParams:{}]", queryParams);
                return null;
            }
            return this.okHttpUtil.doPostJsonAndQueryParams(url, strRequest, queryParams, headMap, printFlag);
        } catch (Exception ex) {
            log.error("[RequestToScada.requestScadaPost] Catch on exception : {}", ex.getMessage());
        }
        return null;
    }
}
