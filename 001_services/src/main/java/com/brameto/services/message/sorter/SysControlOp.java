/*
 * Holds a control payload of one status byte and a two-byte speed. It is registered with IPayload
 * under "102", which is the command byte 0x66 in decimal. encode, decode and length use the same
 * field order and a fixed size of 3 bytes.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

public class SysControlOp extends AbstractDeviceStatus {

	static {
		IPayload.registerDecoder(String.valueOf(102), SysControlOp.class);
	}

	private byte command =(byte) 0X66;
	private byte status;
	private short speed;

	public SysControlOp() {
	}

	@Override
	public ByteBuffer encode() {
		final ByteBuffer buf = ByteBuffer.allocate(length());
		buf.put(status);
		// ByteBuffer writes the short big-endian, so status 1 with speed 50 encodes as 01 00 32.
		buf.putShort(speed);
		return buf;
	}

	@Override
	public void decode(final byte[] bytes) {
		// Input shorter than 3 bytes makes the reads throw BufferUnderflowException, and extra
		// bytes are ignored.
		final ByteBuffer buf = ByteBuffer.wrap(bytes);
		status = buf.get();
		speed = buf.getShort();
	}

	@Override
	public int length() {

		int n = 0;
		n += 1; //status
		n += 2; //speed
		return n;
	}

	public static void main(String[] argv) {
		SysControlOp payload = new SysControlOp();
		payload.setStatus((byte)0x01);
		payload.setSpeed((short)50);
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

	public void setStatus(byte status) {
		this.status = status;
	}

	public byte getStatus() {
		return status;
	}

	public void setSpeed(short speed) {
		this.speed = speed;
	}

	public short getSpeed() {
		return speed;
	}
}
