/*
 * Posts form parameters to a URL through the injected OkHttpUtil, passing its third flag as true,
 * and hands back the response body string unchanged.
 */
package com.brameto.services.util;

import com.brameto.services.common.utils.okhttp.OkHttpUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * HTTP工具
 */
@Component
public class HttpUtils {

    @Resource
    private OkHttpUtil okHttpUtil;

    /**
     * 以 x-www-form-urlencoded 表单POST参数，返回响应体；无响应时返回null。
     */
    public String post(String url, Map<String, String> params) {
        return okHttpUtil.forwardPostFormUrlEncoded(url, params, true);
    }
}
