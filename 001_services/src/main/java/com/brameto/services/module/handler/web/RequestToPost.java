/*
 * Sends one upload message to the HTTP endpoint configured for its message type. requestPostData
 * picks the URL from PostBasicConfigManager, signs the request through TokenUtils with the message
 * UUID, the current time and the secret key, serialises the body to JSON and posts all of it as
 * form fields. It then stores the raw reply on the RequestBodyInfo and reports success when the
 * reply's status is 0; every other path, exceptions included, returns false.
 */
package com.brameto.services.module.handler.web;

import com.alibaba.fastjson2.JSON;
import com.brameto.services.bean.response.CommonRes;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.common.utils.okhttp.OkHttpUtil;
import com.brameto.services.module.handler.post.bean.RequestBodyInfo;
import com.brameto.services.module.handler.post.config.PostBasicConfigManager;
import com.brameto.services.module.handler.post.enums.PostMessageType;
import com.brameto.services.module.handler.post.util.TokenUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RequestToPost {
    private static final Logger log = LoggerFactory.getLogger(RequestToPost.class);

    @Resource
    private OkHttpUtil okHttpUtil;

    @Resource
    private PostBasicConfigManager postBasicConfigManager;

    /**
     * Returns true only when the endpoint answered and its parsed status is 0; a missing type, an
     * unmapped type or an empty configured URL returns false before any request is sent.
     */
    public boolean requestPostData(RequestBodyInfo requestBodyInfo) {
        try {
            PostMessageType postMessageType = requestBodyInfo.getMessageType();
            if (postMessageType == null) {
                log.error("[sendToPost] postMessageType is null");
                return false;
            }

            String url = "";
            // Any type other than the three listed leaves the URL empty, which the check below
            // rejects.
            switch (postMessageType) {
                case DEVICE_STATUS:
                    url = postBasicConfigManager.getUploadUrlStatus();
                    break;
                case DEVICE_EVENT:
                    url = postBasicConfigManager.getUploadUrlEvent();
                    break;
                case SORT_DATA:
                    url = postBasicConfigManager.getUploadUrlData();
                    break;
                default:
                    url = "";
                    break;
            }
            if (StringUtils.isEmpty(url)) {
                log.error("[sendToPost] url is empty");
                return false;
            }

            String format = "JSON";
            String requestId = requestBodyInfo.getMessageUuid();
            String machineCode = requestBodyInfo.getMachineCode();
            String manufacturerId = postBasicConfigManager.getUploadTagId();

            // 生成token
            String secretKey = postBasicConfigManager.getSecretKey();
            // The same requestTime string goes into the token and into the request_time field;
            // taking a second timestamp for either would make the two differ.
            String requestTime = DateUtils.dateTime(new Date());
            String token = TokenUtils.getToken(requestId, requestTime, secretKey);
            //  requestbody
            String requestBody = JSON.toJSONString(requestBodyInfo.getRequestBody());

            Map<String, String> params = new HashMap<>();
            params.put("request_id", requestId);
            params.put("manufacturer_id", manufacturerId);
            params.put("token", token);
            params.put("format", format);
            params.put("request_body", requestBody);
            params.put("request_time", requestTime);

            // 发送请求
            String response = okHttpUtil.forwardPostFormUrlEncoded(url, params, true);
            // A null reply returns false without recording anything on requestBodyInfo.
            if (response == null) {
                return false;
            }
            // 记录响应信息
            requestBodyInfo.setResponseBody(response);
            // 解析响应
            CommonRes res = JSON.parseObject(response, CommonRes.class);
            return res.getStatus() == 0;
        } catch (Exception ex) {
            log.error("[requestPostData] Catch on exception : {}", ex.getMessage());
        }
        return false;
    }
}
