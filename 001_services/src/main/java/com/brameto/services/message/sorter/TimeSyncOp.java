/*
 * Holds a date and time as a 17-byte payload: a four-byte year, five two-byte fields from month to
 * second, and a three-byte millisecond value. It is registered with IPayload under "98", which is
 * the command byte 0x62 in decimal. encode, decode and length walk the fields in the same order,
 * and none of the setters checks ranges.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;
import com.brameto.services.util.ByteUtils;

import java.nio.ByteBuffer;

public class TimeSyncOp extends AbstractDeviceStatus {

	static {
		IPayload.registerDecoder(String.valueOf(98), TimeSyncOp.class);
	}

	private byte command =(byte) 0X62;
	private int year;
	private short month;
	private short day;
	private short hour;
	private short minute;
	private short second;
	private int milliSecond;

	public TimeSyncOp() {
	}

	@Override
	public ByteBuffer encode() {
		final ByteBuffer buf = ByteBuffer.allocate(length());
		buf.putInt(year);
		buf.putShort(month);
		buf.putShort(day);
		buf.putShort(hour);
		buf.putShort(minute);
		buf.putShort(second);
		// length counts three bytes for this value, so ByteUtils.fromInt must return exactly
		// three. More would overflow the allocated buffer, and fewer would leave it short.
		buf.put(ByteUtils.fromInt(milliSecond, 3));
		return buf;
	}

	@Override
	public void decode(final byte[] bytes) {
		final ByteBuffer buf = ByteBuffer.wrap(bytes);
		year = buf.getInt();
		month = buf.getShort();
		day = buf.getShort();
		hour = buf.getShort();
		minute = buf.getShort();
		second = buf.getShort();
		// milliSecond is a 3-byte unsigned value: high two bytes, then the low byte
		milliSecond = buf.getShort() & 0xFFFF;
		// Shifting left by 8 makes room for the low byte: bytes 00 02 BC give 2, then 512, then
		// 512 + 188 = 700.
		milliSecond <<= 8;
		// The mask stops a low byte above 0x7F from being added as a negative number.
		milliSecond += buf.get() & 0xFF;
	}

	@Override
	public int length() {

		// Sums to 17. The last two additions match the two-byte and one-byte parts of milliSecond.
		int n = 0;
		n += 4; //year
		n += 2; //month
		n += 2; //day
		n += 2; //hour
		n += 2; //minute
		n += 2; //second
		n += 2; //milliSecond
		n += 1; //milliSecond
		return n;
	}

	public static void main(String[] argv) {
		TimeSyncOp payload = new TimeSyncOp();
		payload.setYear(2025);
		payload.setMonth((short)2);
		payload.setDay((short)19);
		payload.setHour((short)11);
		payload.setMinute((short)30);
		payload.setSecond((short)45);
		payload.setMilliSecond(700);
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

	public void setYear(int year) {
		this.year = year;
	}

	public int getYear() {
		return year;
	}

	public void setMonth(short month) {
		this.month = month;
	}

	public short getMonth() {
		return month;
	}

	public void setDay(short day) {
		this.day = day;
	}

	public short getDay() {
		return day;
	}

	public void setHour(short hour) {
		this.hour = hour;
	}

	public short getHour() {
		return hour;
	}

	public void setMinute(short minute) {
		this.minute = minute;
	}

	public short getMinute() {
		return minute;
	}

	public void setSecond(short second) {
		this.second = second;
	}

	public short getSecond() {
		return second;
	}

	public void setMilliSecond(int milliSecond) {
		this.milliSecond = milliSecond;
	}

	public int getMilliSecond() {
		return milliSecond;
	}
}
