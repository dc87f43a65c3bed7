package com.brameto.services.message.sorter;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A one-byte count followed by that many status bytes.
 */
public class StatusArrWithNum{
	byte count;
	byte[] statusArr;

	public StatusArrWithNum(){
		// Default is an empty array, so length() is 1 and encode() writes a single zero count.
		this(new byte[]{});
	}
	public StatusArrWithNum(byte[] statusArr){
		if(statusArr == null)
			return;
		// The length is truncated to a byte, so arrays longer than 127 give a negative or wrapped
		// count and copyOf then copies a different number of bytes.
		count = (byte) statusArr.length;
		this.statusArr = Arrays.copyOf(statusArr,count);
	}

	public int length() {
		int n = 0;
		n += 1; //count
		n += count; //statusArr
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
