/*
 * Command 96 payload with three single-byte fields (device number, mode and flag) in a fixed
 * 3-byte layout. encode and decode use that order, and length() returns 3. The static block
 * registers the class under "96" when the class is initialized, and main builds a sample message
 * and prints the encoded buffer position.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

/**
 * PLC识别删除物品 分拣到仓储
 */
public class InductDeletion extends AbstractDeviceStatus {

    static {
        IPayload.registerDecoder(String.valueOf(96), InductDeletion.class);
    }

    // 指令编号 1B
    private byte command = 96;

    // 设备编号 1B
    private byte deviceNum;

    // 模式 1B
    private byte mode;

    // 备用 1B
    private byte flag;

    @Override
    public ByteBuffer encode() {
        // Each field is one byte, so byte order plays no part. The fields land in the order
        // written, and the position ends at 3.
        ByteBuffer byteBuffer = ByteBuffer.allocate(this.length());
        byteBuffer.put(deviceNum);
        byteBuffer.put(mode);
        byteBuffer.put(flag);
        return byteBuffer;
    }

    @Override
    public void decode(byte[] bytes) {
        // With fewer than 3 input bytes, a get throws BufferUnderflowException; extra bytes are
        // left unread.
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        this.deviceNum = byteBuffer.get();
        this.mode = byteBuffer.get();
        this.flag = byteBuffer.get();
    }

    @Override
    public int length() {
        int length = 0;
        // deviceNum
        length += 1;
        // mode
        length += 1;
        // flag
        length += 1;
        return length;
    }

    /**
     * Sample with device 10, mode 1 and flag 0.
     */
    public static void main(String[] argv) {
        InductDeletion payload = new InductDeletion();
        payload.setDeviceNum((byte) 10);
        payload.setMode((byte) 1);
        payload.setFlag((byte) 0);
        SorterDeviceMessage message = new SorterDeviceMessage(payload);
        message.setSender((byte) 0x01);
        message.setReceiver((byte) 0x03);
        message.setTimestamp(System.currentTimeMillis());
        message.setSeqNo((byte) 0x40);
        ByteBuffer byteBuffer = message.encode();
        System.out.println(byteBuffer.position());
    }

    /**
     * Command byte 96 is not among the encoded bytes; callers read it here.
     */
    @Override
    public byte getCommand() {
        return command;
    }

    public void setDeviceNum(byte deviceNum) {
        this.deviceNum = deviceNum;
    }

    public byte getDeviceNum() {
        return deviceNum;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getMode() {
        return mode;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public byte getFlag() {
        return flag;
    }
}
