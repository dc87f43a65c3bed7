/*
 * Tracks one outgoing request: its machine, message id and type, the JSON body and the response
 * text. It also holds the send status (starting at INIT), a retry count and the time it should
 * actually be sent. Its text fields default to empty rather than null.
 */
package com.brameto.services.module.handler.post.bean;

import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.handler.post.enums.PostMessageType;
import com.brameto.services.module.handler.post.enums.SendStatus;
import lombok.Data;

@Data
public class RequestBodyInfo {

    private String machineCode = "";
    private String messageUuid = "";
    private PostMessageType messageType;

    // 请求Json
    private JSONObject requestBody;
    // 响应Json
    private String responseBody = "";

    private SendStatus sendStatus = SendStatus.INIT;
    private int retryCount = 0;


    // 实际应发送时间
    private long expectSendTime;
}
