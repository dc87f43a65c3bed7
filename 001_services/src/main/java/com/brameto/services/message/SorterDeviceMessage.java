/*
 * Frames sorter device messages as a 2-byte length, sender, receiver and command bytes, the
 * payload, an 8-byte timestamp, a sequence byte and a 2-byte eof. encode sizes the buffer from
 * length() plus the 2-byte prefix. decode checks the prefix against the array length, derives the
 * payload size from the fixed trailer, delegates parsing to the inherited parsePayload, and then
 * reads timestamp and seqNo. main round-trips the sorter payload classes through testCodec.
 */
package com.brameto.services.message;

import com.alibaba.fastjson.JSON;
import com.brameto.services.message.sorter.PlcStatus;
import com.brameto.services.message.sorter.StatusArrWithNum;

import io.netty.buffer.ByteBufUtil;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sorter设备消息。
 *
 */
public class SorterDeviceMessage extends AbstractDeviceMessage {
	private static final Logger log = LoggerFactory.getLogger(SorterDeviceMessage.class);

	/**
	 * Written as 8 bytes after the payload; testCodec fills it with System.currentTimeMillis().
	 */
	protected long timestamp;
	protected byte seqNo;

	public SorterDeviceMessage() {
		super();
	}

	public SorterDeviceMessage(IPayload payload) {
		super(payload);
	}

	@Override
	public ByteBuffer encode() {
		short n = length();
		ByteBuffer buf = ByteBuffer.allocate(2 + length());
		buf.putShort((short) n);
		buf.put(sender);
		buf.put(receiver);
		buf.put((byte) command);
		// The payload's buffer is flipped so that its written bytes become readable for copying
		// into the frame.
		buf.put((ByteBuffer) payload.encode().flip());
		buf.putLong(timestamp);
		buf.put(seqNo);
		buf.putShort(eof);
		return buf;
	}
	
	@Override
    public short length() {
    	// The fixed part is 13 bytes; the total is accumulated in an int so long payloads fit.
    	int n = Byte.BYTES;
    	n += Byte.BYTES;
    	n += Byte.BYTES;
    	n += payload.length();
    	n += Long.BYTES;
    	n += Byte.BYTES;
    	n += Short.BYTES;
    	// The fixed fields sum to 14 bytes, so a 10-byte payload gives 24. The cast truncates
    	// totals above 32767, wrapping payloads over 32753 bytes.
    	return (short) n;
    }
	
    @Override
    public boolean decode(byte[] buf) {
    	// Together with the equality check below, this guard keeps payloadLength from going
    	// negative.
    	if(buf.length < 14) {
    		log.error("字节长度不足: " + buf.length);
    		return false;
    	}
    	ByteBuffer bb = ByteBuffer.wrap(buf);
    	short length = bb.getShort();
    	if(length + 0 != buf.length) {
    		log.error("字节长度不足。期望长度: " + (length + 0) + ", 实际长度: " + buf.length);
    		return false;
    	}
    	int messageLength = length;
    	sender = bb.get();
    	receiver = bb.get();
    	command = bb.get();
    	// A length of 24 gives payloadLength = 24 - 3 - 8 - 1 - 2 = 10. After the payload, reading
    	// the 8-byte timestamp and the seqNo brings the position to 24.
    	int payloadLength = messageLength - (bb.position() - 2) - Long.BYTES - Byte.BYTES - Short.BYTES;
    	byte[] payloadBytes = new byte[payloadLength];
    	bb.get(payloadBytes);
		boolean ok = false;
		try {
			payload = parsePayload((short) command, payloadBytes);
			ok = true;
		} finally {
			if (!ok) {
				log.warn("解码失败(Sorter): {}。", ByteBufUtil.hexDump(buf));
				log.warn("已解码: {}。", JSON.toJSONString(this));
			}
		}
    	if(payload == null)
    		return false;
    	// Read only once the payload has parsed; on a null payload, timestamp and seqNo keep their
    	// previous values.
    	timestamp = bb.getLong();
    	seqNo = bb.get();
    	return true;
    }

	public static void main(String[] args) {
		{
			PlcStatus plcStatus = new PlcStatus();
			plcStatus.setAp(new StatusArrWithNum(new byte[]{0, 1, 0, 1, 0, 1, 0, 1, 0, 1}));
			plcStatus.setClient(new StatusArrWithNum(new byte[]{0, 1, 0, 1}));
			testCodec(plcStatus);
		}

		String[] payloadClassList = {"CarrierLocation", "CarrierLockOp", "CarrierMoveOp", "CarrierStatus",
				"ElectricMotorStatus", "EmergencyStopStatus", "GridPositionOp", "GridPosStatus", "HeartBreak",
				"InductChcek", "InductChcekResultOp", "InductDeletion", "InductStatus", "PlcStatus",
				"SysControlOp", "SysStatusChangeOp", "SysStatusUploadConfigOp", "TimeSyncOp",
		};
		// Each name is resolved in the sorter package; a missing class or failed instantiation is
		// logged and skipped.
		for (String className : payloadClassList) {
			try {
				className = "com.brameto.services.message.sorter." + className;
				log.debug("Payload class name: {}.", className);

				IPayload payload = (IPayload) Class.forName(className).newInstance();
				testCodec(payload);
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
				log.debug(e.getMessage(), e);
				log.error("无法生成消息实例: {}。", e.getMessage());
			}
		}
	}

	/**
	 * Sets every header and trailer field, encodes the message, copies the written bytes, and
	 * decodes them into a new instance for comparison in the logs.
	 */
	private static void testCodec(IPayload payload) {
		SorterDeviceMessage message = new SorterDeviceMessage(payload);
		message.setSender((byte) 1);
		message.setReceiver((byte) 3);
		message.setTimestamp(System.currentTimeMillis());
		message.setSeqNo((byte) 64);
		ByteBuffer buf = message.encode();
		byte[] bytes = new byte[buf.position()];
		buf.flip();
		buf.get(bytes);
		log.debug("编码结果: {}.", ByteBufUtil.hexDump(bytes));
		SorterDeviceMessage msg = new SorterDeviceMessage();
		if (msg.decode(bytes)) {
			log.info("解码结果: {}.", JSON.toJSONString(msg));
		} else {
			log.error("解码失败.");
		}
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setSeqNo(byte seqNo) {
		this.seqNo = seqNo;
	}

	public byte getSeqNo() {
		return seqNo;
	}

}
