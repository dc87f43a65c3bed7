/*
 * Pairs the disappear and happen payloads for one machine and message type. Either payload may be
 * null, and hasDisappear and hasHappen report which are set. It also carries one uuid per payload,
 * a delay-send flag that is off by default, and a retry count.
 */
package com.brameto.services.module.handler.post.bean;

import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.handler.post.enums.PostMessageType;
import lombok.Data;

/**
 * 待发送的消失/出现状态消息
 */
@Data
public class SendMessageInfo {

    private String machineCode;
    private PostMessageType messageType;
    private JSONObject disappearJsonObject;
    private JSONObject happenJsonObject;
    private String uuidDisappear;
    private String uuidHappen;
    private boolean needDelaySend = false;
    private int retryCount = 0;



    public boolean hasDisappear() {
        return disappearJsonObject != null;
    }

    public boolean hasHappen() {
        return happenJsonObject != null;
    }

}
