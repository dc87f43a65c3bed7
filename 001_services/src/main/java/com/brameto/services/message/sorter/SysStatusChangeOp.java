/*
 * Holds a 6-byte payload: a two-byte device number, a status byte, a mode byte and a two-byte
 * speed. The static block registers it with IPayload under "55", which is the command byte 0x37 in
 * decimal. encode, decode and length keep the fields in the same order, so a change to one must be
 * made in all three.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

public class SysStatusChangeOp extends AbstractDeviceStatus {

	static {
		IPayload.registerDecoder(String.valueOf(55), SysStatusChangeOp.class);
	}

	private byte command =(byte) 0X37;
	/**
	 * Protected, so subclasses and classes in this package can use it directly.
	 */
	protected short deviceNum;
	private byte status;
	private byte mode;
	private short speed;

	public SysStatusChangeOp() {
	}

	@Override
	public ByteBuffer encode() {
		final ByteBuffer buf = ByteBuffer.allocate(length());
		// Shorts are written big-endian, so the demo values (device 60, status 3, mode 2, speed
		// 60) encode as 00 3C 03 02 00 3C.
		buf.putShort(deviceNum);
		buf.put(status);
		buf.put(mode);
		buf.putShort(speed);
		return buf;
	}

	@Override
	public void decode(final byte[] bytes) {
		// Input shorter than 6 bytes throws BufferUnderflowException, and anything after the speed
		// is ignored.
		final ByteBuffer buf = ByteBuffer.wrap(bytes);
		deviceNum = buf.getShort();
		status = buf.get();
		mode = buf.get();
		speed = buf.getShort();
	}

	@Override
	public int length() {

		int n = 0;
		n += 2; //deviceNum
		n += 1; //status
		n += 1; //mode
		n += 2; //speed
		return n;
	}

	public static void main(String[] argv) {
		SysStatusChangeOp payload = new SysStatusChangeOp();
		payload.setDeviceNum((short)60);
		payload.setStatus((byte)3);
		payload.setMode((byte)2);
		payload.setSpeed((short)60);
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

	public void setStatus(byte status) {
		this.status = status;
	}

	public byte getStatus() {
		return status;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	public byte getMode() {
		return mode;
	}

	public void setSpeed(short speed) {
		this.speed = speed;
	}

	public short getSpeed() {
		return speed;
	}
}
