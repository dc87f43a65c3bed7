/*
 * Sends a system status change notice to the device connection of one line. It builds a
 * SysStatusChange payload and wraps it in a BalanceWheelDeviceMessage with fixed sender and
 * receiver codes. It then resolves the connection in two steps: first the line number string to a
 * Netty ChannelId through MyServerHandler.CHANNEL_ID_MAP, which the balance wheel heartbeat
 * handler fills, then that ChannelId to a ChannelPipeline through MyNettyServer.CHANNEL_MAP.
 */
package com.brameto.services.handler;

import com.brameto.services.message.BalanceWheelDeviceMessage;
import com.brameto.services.message.balancewheel.SysStatusChange;
import com.brameto.services.server.MyNettyServer;
import com.brameto.services.server.MyServerHandler;

import io.netty.channel.ChannelId;
import io.netty.channel.ChannelPipeline;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class BalanceWheelDeviceActionHandler {

    private static final Logger log = LoggerFactory.getLogger(BalanceWheelDeviceActionHandler.class);

    /**
     * 指定线体号，通知摆轮系统状态发生了变化
     *
     * @param lineNum      要通信的线体号
     * @param status       系统状态
     * @param controlMode  分拣机的控制模式
     */
    public void sysStatusChange(Short lineNum, byte status, byte controlMode) {
        SysStatusChange payload = new SysStatusChange();
        payload.setLineNum(lineNum);
        payload.setStatus(status);
        payload.setMode(controlMode);

        BalanceWheelDeviceMessage msg = new BalanceWheelDeviceMessage(payload);
        msg.setSender((byte) 3);
        msg.setReceiver((byte) 1);

        // The key is String.valueOf(lineNum), the same string form the heartbeat handler uses when
        // it stores the channel.
        ChannelId channelId = MyServerHandler.CHANNEL_ID_MAP.get(
                String.valueOf(lineNum));
        // A line that has never sent a heartbeat has no channel yet, so the call throws instead of
        // dropping the message.
        if (null == channelId) {
            log.error("连接已断开。线体号: {}。", lineNum);
            throw new RuntimeException("连接已断开！");
        }
        ChannelPipeline pipeline = MyNettyServer.CHANNEL_MAP.get(channelId);
        if (null == pipeline) {
            log.error("连接已断开。线体号: {}。", lineNum);
            throw new RuntimeException("连接已断开！");
        }
        // The returned future is not awaited, so a failed write is not reported to the caller.
        pipeline.writeAndFlush(msg);
    }
}
