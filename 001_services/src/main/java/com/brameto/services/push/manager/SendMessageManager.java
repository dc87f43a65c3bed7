/*
 * Sends an UploadData record to the remote service as a form-encoded POST and reports whether the
 * reply's status was 0. For device status and device event records, UploadDataHelper may first
 * build a matching disappear record, which is posted ahead of the main one. The endpoint comes
 * from one of three WinccConfig upload configs, chosen by the record type, and the raw reply is
 * written back onto the record.
 */
package com.brameto.services.push.manager;

import com.alibaba.fastjson.JSON;
import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.bean.response.CommonRes;
import com.brameto.services.common.utils.okhttp.OkHttpUtil;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.enums.RequestType;
import com.brameto.services.helper.UploadDataHelper;
import com.brameto.services.util.HttpUtils;
import com.brameto.services.module.handler.post.util.TokenUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SendMessageManager {
    private static final Logger log = LoggerFactory.getLogger(SendMessageManager.class);

    @Resource
    private WinccConfig.DeviceStatusUploadConfig statusConfig;

    @Resource
    private WinccConfig.DeviceEventUploadConfig eventConfig;

    @Resource
    private WinccConfig.SortDataUploadConfig dataConfig;

    @Resource
    private OkHttpUtil okHttpUtil;

    @Resource
    private HttpUtils httpUtils;

    /**
     * 发送消息给邮政
     */
    public boolean sendMessage(UploadData data) {
        try {
            log.info("[SendMessageManager.sendMessage] 开始发送消息给邮政");

            // 如果是设备状态或者设备事件，若能生成对应的消失消息，先补发这条消失消息
            if (RequestType.DEVICE_STATUS.getCode().equals(data.getType())) {
                UploadData disappearData = SpringUtils.getBean(UploadDataHelper.class).createUploadDataForDisappear(data);
                if (disappearData != null) {
                    forSendData(disappearData, (byte) 0);
                }
            } else if (RequestType.DEVICE_EVENT.getCode().equals(data.getType())) {
                UploadData disappearData = SpringUtils.getBean(UploadDataHelper.class).createUploadDataForDisappear(data);
                if (disappearData != null) {
                    forSendData(disappearData, (byte) 0);
                }
            }
            // The return value reflects only the main record.
            return forSendData(data, (byte) 1);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean forSendData(UploadData data, byte happen) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("request_id", data.getRequestId());
            params.put("manufacturer_id", data.getManufacturerId());
            params.put("token", data.getToken());
            params.put("format", data.getFormat());
            params.put("request_body", data.getRequestBody());

            // The request time goes out in the text form produced by TokenUtils.formatDate, not as
            // a raw value.
            String requestTimeStr = TokenUtils.formatDate(data.getRequestTime());
            params.put("request_time", requestTimeStr);

            String url;
            // Status and event records have their own URLs; every other type, including sort data,
            // goes to the sort-data URL.
            if (RequestType.DEVICE_STATUS.getCode().equals(data.getType())) {
                url = statusConfig.getUrl();
            } else if (RequestType.DEVICE_EVENT.getCode().equals(data.getType())) {
                url = eventConfig.getUrl();
            } else {
                url = dataConfig.getUrl();
            }

            String response = okHttpUtil.forwardPostFormUrlEncoded(url, params, true);
            if (response != null) {
                // The reply is stored before it is parsed, so the record keeps the raw text even
                // when parsing fails and the catch returns false.
                data.setResponse(response);
                CommonRes res = JSON.parseObject(response, CommonRes.class);
                return res.getStatus() == 0;
            } else {
                // With no reply, a fixed marker is stored so the record still shows why it failed.
                data.setResponse("No Response!");
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
