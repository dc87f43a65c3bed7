/*
 * Callback contract that hands an implementer a Netty channel together with a fastjson request
 * object.
 */
package com.brameto.services.framework.business.channel;

import com.alibaba.fastjson.JSONObject;

import org.jboss.netty.channel.Channel;

/**
 * @desc : 异步消息接收监听器
 */
public interface AsyncChannelListener {
    void onReceivedMessage(Channel channel, JSONObject requestObj);
}
