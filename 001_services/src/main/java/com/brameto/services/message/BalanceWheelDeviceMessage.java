/*
 * Frames balance-wheel device messages as a 2-byte length, sender, receiver and command bytes, the
 * payload, and a 2-byte eof, all big-endian by ByteBuffer default. encode sizes its buffer from
 * length(), while decode checks the length prefix, slices out the payload and hands it to the
 * inherited parsePayload. main round-trips a set of payload classes through testCodec and logs the
 * results.
 */
package com.brameto.services.message;

import com.alibaba.fastjson.JSON;
import com.brameto.services.message.balancewheel.HeartBreak;

import io.netty.buffer.ByteBufUtil;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BalanceWheelDeviceMessage extends AbstractDeviceMessage {
	private static final Logger log = LoggerFactory.getLogger(BalanceWheelDeviceMessage.class);

	public BalanceWheelDeviceMessage() {
		super();
	}

	public BalanceWheelDeviceMessage(IPayload payload) {
		super(payload);
	}

	@Override
	public ByteBuffer encode() {
		short n = length();
		// Two extra bytes hold the length prefix itself, which length() excludes. The buffer is
		// returned with its position at the end, so callers must flip it before reading.
		ByteBuffer buf = ByteBuffer.allocate(2 + length());
		buf.putShort((short) n);
		buf.put(sender);
		buf.put(receiver);
		buf.put((byte) command);
		// Flipping the payload's buffer makes its written bytes readable for copying; the cast is
		// needed because flip() is declared to return Buffer.
		buf.put((ByteBuffer) payload.encode().flip());
		buf.putShort(eof);
		return buf;
	}

	@Override
	public boolean decode(byte[] buf) {
		// Five bytes cover the length prefix and the three header bytes read next.
		if (buf.length < 5) {
			log.error("字节长度不足: " + buf.length);
			return false;
		}
		ByteBuffer bb = ByteBuffer.wrap(buf);
		short length = bb.getShort();
		if (length + 0 != buf.length) {
			log.error("字节长度不足。期望长度: " + (length + 0) + ", 实际长度: " + buf.length);
			return false;
		}
		int messageLength = length;
		sender = bb.get();
		receiver = bb.get();
		command = bb.get();
		// With a length of 12 the position is 5 after the header, so payloadLength = 12 - 3 - 2 =
		// 7.
		int payloadLength = messageLength - (bb.position() - 2) - 2;
		byte[] payloadBytes = new byte[payloadLength];
		bb.get(payloadBytes);
		boolean ok = false;
		// No catch: if parsePayload throws, the finally block logs the raw bytes and the partial
		// state, then the exception propagates.
		try {
			payload = parsePayload((short) command, payloadBytes);
			ok = true;
		} finally {
			if (!ok) {
				log.warn("解码失败(BalanceWheel): {}。", ByteBufUtil.hexDump(buf));
				log.warn("已解码: {}。", JSON.toJSONString(this));
			}
		}
		if (payload == null) {
			return false;
		}
		return true;
	}

	@Override
	public short length() {
    	// The counter is a short, matching the type of the length field.
    	short n = Byte.BYTES;
    	n += Byte.BYTES;
    	n += Byte.BYTES;
    	// The compound += casts the int sum back to short, so a payload longer than 32762 bytes
    	// wraps the result negative.
    	n += payload.length();
    	n += Short.BYTES;
    	return (short) n;
    }

	public static void main(String[] args) {
		{
			HeartBreak heartBreak = new HeartBreak();
			heartBreak.setLineNum((short) 24);
			heartBreak.setCameraStatus((byte) 1);
			testCodec(heartBreak);
		}

		String[] payloadClassList = {"EmergencyStopStatus", "GridPosStatus", "HeartBreak", "LineStatus",
				"OverheadDoorStatus", "PhotoEletricStatus", "RemoteIoCommStatus", "SysStatusChange",
		};
		for (String className : payloadClassList) {
			try {
				className = "com.brameto.services.message.balancewheel." + className;
				log.debug("Payload class name: {}.", className);

				// Needs a public no-arg constructor; a class that fails to load or instantiate is
				// logged and the loop moves on.
				IPayload payload = (IPayload) Class.forName(className).newInstance();
				testCodec(payload);
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
				log.debug(e.getMessage(), e);
				log.error("无法生成消息实例: {}。", e.getMessage());
			}
		}
	}

	/**
	 * Encodes with fixed sender and receiver, copies the bytes up to the buffer's position, then
	 * decodes them into a fresh message.
	 */
	private static void testCodec(IPayload payload) {
		BalanceWheelDeviceMessage message = new BalanceWheelDeviceMessage(payload);
		message.setSender((byte) 1);
		message.setReceiver((byte) 3);
		ByteBuffer buf = message.encode();
		byte[] bytes = new byte[buf.position()];
		buf.flip();
		buf.get(bytes);
		log.debug("编码结果: {}.", ByteBufUtil.hexDump(bytes));
		BalanceWheelDeviceMessage msg = new BalanceWheelDeviceMessage();
		if (msg.decode(bytes)) {
			log.info("解码结果: {}.", JSON.toJSONString(msg));
		} else {
			log.error("解码失败.");
		}
	}

}
