/*
 * Holds a byte array with a one-byte count and encodes it as the count followed by the bytes.
 */
package com.brameto.services.message.sorter;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class StatusArrWithNum{
	byte count;
	byte[] statusArr;

	public StatusArrWithNum(){
		this(new byte[]{});
	}
	public StatusArrWithNum(byte[] statusArr){
		if(statusArr == null)
			return;
		// The count byte is unsigned, so arrays of up to 255 bytes are kept whole.
		count = (byte) statusArr.length;
		// Longer arrays wrap: a 300-byte array gives count 44 and keeps only its first 44 bytes.
		this.statusArr = Arrays.copyOf(statusArr,count & 0xFF);
	}

	public int length() {
		int n = 0;
		n += 1; //count
		n += count & 0xFF; //statusArr
		return n;
	}

	public ByteBuffer encode() {
		final ByteBuffer buf = ByteBuffer.allocate(length());
		buf.put(count);
		buf.put(statusArr);
		return buf;
	}

	public byte getCount() {
		return count;
	}

	public void setStatusArr(byte[] statusArr) {
		this.statusArr = statusArr;
	}

	public byte[] getStatusArr() {
		return statusArr;
	}

}
