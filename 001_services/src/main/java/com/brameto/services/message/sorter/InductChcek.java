/*
 * Command 97 payload with a 1-byte device number, a 1-byte mode, a 2-byte big-endian weight and a
 * 1-byte plcDeletionCount, in a fixed 5-byte layout. encode and decode walk the fields in that
 * order and length() returns 5, so the buffer is filled exactly. The static block registers the
 * class under "97" when the class is initialized, the same key InductChcekResultOp registers, so
 * registerDecoder's handling of a repeated key decides which class a lookup of "97" yields.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

/**
 * 提升机检测 分拣到仓储
 */
public class InductChcek extends AbstractDeviceStatus {

    static {
        IPayload.registerDecoder(String.valueOf(97), InductChcek.class);
    }

    // 指令编号 1B
    private byte command = 97;

    // 设备编号 1B
    private byte deviceNum;

    // 模式 1B
    private byte mode;

    // 重量 2B
    private short weight;

    // PLC识别删除命令数量
    private byte plcDeletionCount;

    @Override
    public ByteBuffer encode() {
        // Returned unflipped, so position 5 equals capacity.
        ByteBuffer byteBuffer = ByteBuffer.allocate(this.length());
        byteBuffer.put(deviceNum);
        byteBuffer.put(mode);
        byteBuffer.putShort(weight);
        byteBuffer.put(plcDeletionCount);
        return byteBuffer;
    }

    @Override
    public void decode(byte[] bytes) {
        // Reads a single byte for deviceNum, unlike the 2-byte device numbers of the carrier
        // payloads. Input shorter than 5 bytes throws BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        this.deviceNum = byteBuffer.get();
        this.mode = byteBuffer.get();
        this.weight = byteBuffer.getShort();
        this.plcDeletionCount = byteBuffer.get();
    }

    @Override
    public int length() {
        int length = 0;
        // deviceNum
        length += 1;
        // mode
        length += 1;
        // weight
        length += 2;
        // plcDeletionCount
        length += 1;
        return length;
    }

    /**
     * Sample with device 10, mode 8, weight 20 and deletion count 3.
     */
    public static void main(String[] argv) {
        InductChcek payload = new InductChcek();
        payload.setDeviceNum((byte) 10);
        payload.setMode((byte) 8);
        payload.setWeight((short) 20);
        payload.setPlcDeletionCount((byte) 3);
        SorterDeviceMessage message = new SorterDeviceMessage(payload);
        message.setSender((byte) 0x01);
        message.setReceiver((byte) 0x03);
        message.setTimestamp(System.currentTimeMillis());
        message.setSeqNo((byte) 0x40);
        ByteBuffer byteBuffer = message.encode();
        System.out.println(byteBuffer.position());
    }

    /**
     * Command byte 97 is not among the encoded bytes; callers read it here.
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

    public void setWeight(short weight) {
        this.weight = weight;
    }

    public short getWeight() {
        return weight;
    }

    public void setPlcDeletionCount(byte plcDeletionCount) {
        this.plcDeletionCount = plcDeletionCount;
    }

    public byte getPlcDeletionCount() {
        return plcDeletionCount;
    }
}
