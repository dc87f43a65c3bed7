/*
 * Turns a response JSONObject into a binary frame by picking the Encoder bean whose name equals
 * the object's ServiceName. init fills the name-to-encoder map from beans annotated
 * @NetFrameEncoder. It also prepares a fixed error frame that is returned whenever no encoder
 * matches.
 */
package com.brameto.services.framework.business;

import com.alibaba.fastjson.JSONObject;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.business.annotation.NetFrameEncoder;
import com.brameto.services.framework.business.frame.Encoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 网络底层协议消息体封装
 *
 */
@Component
public class FrameEncoderProxy {
    private static final Logger log = LoggerFactory.getLogger(FrameEncoderProxy.class);

    /**
     * One shared 128-byte error frame: 0x01 and 0x02, then 124 bytes of 0xEE at indexes 2 to 125,
     * ending with CR and LF at 126 and 127. Every unmatched call returns this same array.
     */
    private final byte[] errorBuffer = new byte[128];

    private final ConcurrentHashMap<String, Encoder> frameEncoderDict = new ConcurrentHashMap<>();

    @PostConstruct
    public void init() {
        try {
            initErrorBuffer();
            initFrameEncoderDict();
        } catch (Exception ex) {
            log.error("[FrameEncoderProxy.init] : " + ex.getMessage());
        }
    }

    private void initErrorBuffer() {
        errorBuffer[0] = 0x01;
        errorBuffer[1] = 0x02;
        for (int i = 2; i < 126; i++) {
            errorBuffer[i] = (byte) 0xEE;
        }
        errorBuffer[126] = '\r';
        errorBuffer[127] = '\n';
    }

    public byte[] encodeFrame(Object contentObj) {
        JSONObject resultObj = (JSONObject) contentObj;
        String name = resultObj.getString("ServiceName");
        // ServiceName is used directly as the key. If it is missing, the lookup gets null, which
        // ConcurrentHashMap.get rejects with a NullPointerException. An argument that is not a
        // JSONObject fails the cast above.
        Encoder frameEncoder = frameEncoderDict.get(name);
        if (frameEncoder == null) {
            return errorBuffer;
        }
        return frameEncoder.encodeFrame(contentObj);
    }

    private void addEncoder(Encoder encoder) {
        frameEncoderDict.put(encoder.getName(), encoder);
    }

    private void initFrameEncoderDict() {
        Map<String, Object> beans = SpringUtils.getBeansWithAnnotation(NetFrameEncoder.class);
        int beanCount = beans.size();

        if (beanCount < 1) {
            return;
        }

        log.info("[NetFrameEncoder] Bean Count : [" + beanCount + "]");

        beans.forEach((key, value) -> {
            if (value instanceof Encoder) {
                Encoder encoder = (Encoder) value;
                addEncoder(encoder);
            }
        });
    }

}
