/*
 * Fixed 3-byte layout for single-device control commands: a 2-byte big-endian device number
 * followed by a 1-byte action. encode and decode walk the fields in the same order, and length()
 * always returns 3, so the buffer is filled exactly.
 */
package com.brameto.services.message.sorter;

import java.nio.ByteBuffer;

public abstract class AbstractSimpleActionDeviceStatus extends AbstractDeviceStatus {

    // 设备编号 2B
    protected short deviceNum;

    // 控制动作 1B
    private byte action;

    @Override
    public ByteBuffer encode() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(this.length());
        byteBuffer.putShort(deviceNum);
        byteBuffer.put(action);
        // Returned without flip, so position is 3 and remaining() is 0.
        return byteBuffer;
    }

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        this.deviceNum = byteBuffer.getShort();
        this.action = byteBuffer.get();
    }

    @Override
    public int length() {
        int length = 0;
        // deviceNum
        length += 2;
        // action
        length += 1;
        return length;
    }

    public void setDeviceNum(short deviceNum) {
        this.deviceNum = deviceNum;
    }

    public short getDeviceNum() {
        return deviceNum;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    public byte getAction() {
        return action;
    }
}
