/*
 * Holds a status payload of two single status bytes followed by seven count-prefixed byte arrays,
 * and turns it into bytes and back. encode, decode and length walk the fields in the same fixed
 * order, so a field added or moved must change in all three. Each array is a StatusArrWithNum that
 * supplies its own count byte and length, and decode replaces every array with a new one read from
 * the input. The static block registers the class with IPayload under "53", which is the command
 * byte 0x35 in decimal.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

public class PlcStatus extends AbstractDeviceStatus {

	static {
		// Runs only when the class is initialized, so the decoder is registered only once
		// something loads PlcStatus.
		IPayload.registerDecoder(String.valueOf(53), PlcStatus.class);
	}

	private byte command =(byte) 0X35;
	byte mainPlcStatus;
	byte backEndCommStatus;

	StatusArrWithNum ap = new StatusArrWithNum();
	StatusArrWithNum client = new StatusArrWithNum();
	StatusArrWithNum carrierPlc = new StatusArrWithNum();
	StatusArrWithNum gridPositionPlc = new StatusArrWithNum();
	StatusArrWithNum inductPlc = new StatusArrWithNum();
	StatusArrWithNum scanner = new StatusArrWithNum();
	StatusArrWithNum grayscale = new StatusArrWithNum();

	public PlcStatus() {
	}

	@Override
	public ByteBuffer encode() {
		// The buffer is sized by length(), so the last put fills it exactly, and it is returned
		// with its position at the end rather than flipped.
		final ByteBuffer buf = ByteBuffer.allocate(length());

		buf.put(mainPlcStatus);
		buf.put(backEndCommStatus);
		// The nested encode() also returns an unflipped buffer, so flip() sets its limit to the
		// bytes written and its position to zero so that put copies them.
		buf.put((ByteBuffer) ap.encode().flip());
		buf.put((ByteBuffer) client.encode().flip());
		buf.put((ByteBuffer) carrierPlc.encode().flip());
		buf.put((ByteBuffer) gridPositionPlc.encode().flip());
		buf.put((ByteBuffer) inductPlc.encode().flip());
		buf.put((ByteBuffer) scanner.encode().flip());
		buf.put((ByteBuffer) grayscale.encode().flip());
		return buf;
	}

	@Override
	public void decode(final byte[] bytes) {
		final ByteBuffer buf = ByteBuffer.wrap(bytes);
		mainPlcStatus = buf.get();
		backEndCommStatus = buf.get();
		// Each call reads one count byte and then that many bytes. If fewer bytes remain than the
		// count, it throws BufferUnderflowException, and any bytes after grayscale are ignored.
		ap = getStatusArrWithNum(buf);
		client = getStatusArrWithNum(buf);
		carrierPlc = getStatusArrWithNum(buf);
		gridPositionPlc = getStatusArrWithNum(buf);
		inductPlc = getStatusArrWithNum(buf);
		scanner = getStatusArrWithNum(buf);
		grayscale = getStatusArrWithNum(buf);
	}

	private StatusArrWithNum getStatusArrWithNum(ByteBuffer buf) {
		// The count byte is read as unsigned, so counts from 0 to 255 are accepted.
		int n = buf.get() & 0xFF;
		byte[] bytes = new byte[n];
		buf.get(bytes);
		StatusArrWithNum statusArrWithNum = new StatusArrWithNum(bytes);
		return statusArrWithNum;
	}

	@Override
	public int length() {

		// The size is two status bytes plus a count byte and the contents of each array: 2 + 7 = 9
		// bytes when all arrays are empty, or 19 with a 10-byte ap.
		int n = 0;
		n += 1; //mainPlcStatus
		n += 1; //backEndCommStatus
		n += ap.length();
		n += client.length();
		n += carrierPlc.length();
		n += gridPositionPlc.length();
		n += inductPlc.length();
		n += scanner.length();
		n += grayscale.length();
		return n;
	}

	/**
	 * Builds a demo message with only ap filled and prints the position of the buffer that
	 * message.encode() returns.
	 */
	public static void main(String[] argv) {
		PlcStatus payload = new PlcStatus();
		payload.setAp(new StatusArrWithNum(new byte[]{0,1,0,1,0,1,0,1,0,1}));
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

	public void setMainPlcStatus(byte mainPlcStatus) {
		this.mainPlcStatus = mainPlcStatus;
	}

	public byte getMainPlcStatus() {
		return mainPlcStatus;
	}

	public void setBackEndCommStatus(byte backEndCommStatus) {
		this.backEndCommStatus = backEndCommStatus;
	}

	public byte getBackEndCommStatus() {
		return backEndCommStatus;
	}

	public void setAp(StatusArrWithNum ap) {
		this.ap = ap;
	}

	public StatusArrWithNum getAp() {
		return ap;
	}

	public void setClient(StatusArrWithNum client) {
		this.client = client;
	}

	public StatusArrWithNum getClient() {
		return client;
	}

	public void setCarrierPlc(StatusArrWithNum carrierPlc) {
		this.carrierPlc = carrierPlc;
	}

	public StatusArrWithNum getCarrierPlc() {
		return carrierPlc;
	}

	public void setGridPositionPlc(StatusArrWithNum gridPositionPlc) {
		this.gridPositionPlc = gridPositionPlc;
	}

	public StatusArrWithNum getGridPositionPlc() {
		return gridPositionPlc;
	}

	public void setInductPlc(StatusArrWithNum inductPlc) {
		this.inductPlc = inductPlc;
	}

	public StatusArrWithNum getInductPlc() {
		return inductPlc;
	}

	public void setScanner(StatusArrWithNum scanner) {
		this.scanner = scanner;
	}

	public StatusArrWithNum getScanner() {
		return scanner;
	}

	public void setGrayscale(StatusArrWithNum grayscale) {
		this.grayscale = grayscale;
	}

	public StatusArrWithNum getGrayscale() {
		return grayscale;
	}
}
