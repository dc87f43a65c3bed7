/*
 * Entry point for decoded device messages. It logs each message as JSON together with the sender's
 * remote address, then picks the balance wheel or sorter handler by the message's runtime class.
 * The channel context is passed along, so the balance wheel side can record which channel belongs
 * to which line.
 */
package com.brameto.services.handler;

import com.alibaba.fastjson.JSON;
import com.brameto.services.message.AbstractDeviceMessage;
import com.brameto.services.message.BalanceWheelDeviceMessage;
import com.brameto.services.message.SorterDeviceMessage;

import io.netty.channel.ChannelHandlerContext;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PlcMessageHandler {
	
	private static final Logger log = LoggerFactory.getLogger(PlcMessageHandler.class);
	
	@Resource
	private BalanceWheelDeviceMessageHandler balanceWheelDeviceMessageHandler;
	@Resource
	private SorterDeviceMessageHandler sorterDeviceMessageHandler;
	
	public void onDeviceMessageReceived(AbstractDeviceMessage msg,
										ChannelHandlerContext ctx) {
		// Every message, heartbeats included, is serialized to JSON at info level before it is
		// dispatched.
		log.info("从 {} 收到消息: {}。",
				ctx.channel().remoteAddress().toString(),
				JSON.toJSONString(msg));

		if (msg instanceof BalanceWheelDeviceMessage) {
			// 受到摆轮设备发来的消息。
			balanceWheelDeviceMessageHandler.onDeviceMessageReceived(
					(BalanceWheelDeviceMessage) msg,
					ctx);
		} else if (msg instanceof SorterDeviceMessage) {
			// 收到分拣机发来的消息。
			sorterDeviceMessageHandler.onDeviceMessageReceived(
					(SorterDeviceMessage) msg,
					ctx);
		} else {
			// Any other AbstractDeviceMessage subtype is logged and dropped without reaching a
			// handler.
			log.error("Unknown message type: {}. Only the type of BalanceWheelDeviceMessage" +
							" and SorterDeviceMessage can be hanndled.",
					msg.getClass().getSimpleName());
		}
	}
}
