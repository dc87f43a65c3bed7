/*
 * Holds a 3-byte payload of a two-byte device number followed by a one-byte status switch. It is
 * registered with IPayload under "56", which is the command byte 0x38 in decimal. encode writes
 * and decode reads the fields in the same order, and length gives the fixed size that encode
 * allocates.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

public class SysStatusUploadConfigOp extends AbstractDeviceStatus {

	static {
		IPayload.registerDecoder(String.valueOf(56), SysStatusUploadConfigOp.class);
	}

	private byte command =(byte) 0X38;
	protected short deviceNum;
	private byte statusSwitch;

	public SysStatusUploadConfigOp() {
	}

	@Override
	public ByteBuffer encode() {
		final ByteBuffer buf = ByteBuffer.allocate(length());
		// The short is written big-endian and then the single byte, so device 60 with switch 1
		// encodes as 00 3C 01.
		buf.putShort(deviceNum);
		buf.put(statusSwitch);
		return buf;
	}

	@Override
	public void decode(final byte[] bytes) {
		// Needs at least 3 bytes, or the reads throw BufferUnderflowException.
		final ByteBuffer buf = ByteBuffer.wrap(bytes);
		deviceNum = buf.getShort();
		statusSwitch = buf.get();
	}

	@Override
	public int length() {

		int n = 0;
		n += 2; //deviceNum
		n += 1; //statusSwitch
		return n;
	}

	public static void main(String[] argv) {
		SysStatusUploadConfigOp payload = new SysStatusUploadConfigOp();
		payload.setDeviceNum((short)60);
		payload.setStatusSwitch((byte)1);
		SorterDeviceMessage message = new SorterDeviceMessage(payload);
		message.setSender((byte)1);
		message.setReceiver((byte)3);
		message.setTimestamp(System.currentTimeMillis());
		message.setSeqNo((byte)64);
		ByteBuffer buf = message.encode();
		System.out.println(buf.position());
	}

	@Override
	public byte getCommand() {
		return command;
	}

	public void setDeviceNum(short deviceNum) {
		this.deviceNum = deviceNum;
	}

	public short getDeviceNum() {
		return deviceNum;
	}

	public void setStatusSwitch(byte statusSwitch) {
		this.statusSwitch = statusSwitch;
	}

	public byte getStatusSwitch() {
		return statusSwitch;
	}
}
