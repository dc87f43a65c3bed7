package com.brameto.services.framework.business.channel;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc : 异步内部通道 in-process channel whose replies are passed on to its listener.
 */
public class AsyncChannel extends InteriorChannel {
    private final AsyncChannelListener listener;

    public AsyncChannel(AsyncChannelListener listener) {
        this.listener = listener;
    }

    public void receivedMessage(JSONObject responseObj) {
        // The listener runs on the caller's thread. A null listener fails only here, with
        // NullPointerException.
        listener.onReceivedMessage(this, responseObj);
    }
}
