/*
 * Holds the shared layout for payloads that report many devices at once: a 2-byte big-endian
 * count, then one status byte per entry. length() sizes the buffer that encode fills from the
 * array, and decode rebuilds both fields.
 */
package com.brameto.services.message.sorter;

import java.nio.ByteBuffer;

public abstract class AbstractNumberedDeviceStatus extends AbstractDeviceStatus {

    // 设备数量 2B
    protected short count;
    // 设备状态数组 1B * count
    protected byte[] statusArr = new byte[0];

    @Override
    public ByteBuffer encode() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(this.length());
        byteBuffer.putShort(count);
        byteBuffer.put(statusArr);
        return byteBuffer;
    }

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        this.count = byteBuffer.getShort();
        // count is a signed short, so a wire value above 32767 becomes negative and this
        // allocation throws. A count of 0 gives an empty array.
        this.statusArr = new byte[this.count];
        byteBuffer.get(statusArr);
    }

    @Override
    public int length() {
        int length = 0;
        // count
        length += 2;
        // statusArr.length
        length += statusArr.length;
        return length;
    }

    public void setCount(short count) {
        this.count = count;
    }

    public short getCount() {
        return count;
    }

    public void setStatusArr(byte[] statusArr) {
        this.statusArr = statusArr;
    }

    public byte[] getStatusArr() {
        return statusArr;
    }
}
