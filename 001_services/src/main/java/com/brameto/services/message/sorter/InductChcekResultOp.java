/*
 * Command 97 payload of two bytes: a 1-byte device number, then a 1-byte result. encode and decode
 * use that order, and length() returns 2. The static block registers the class under "97" when the
 * class is initialized, the key InductChcek also registers, so registerDecoder's handling of a
 * repeated key decides which class decodes command 97.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

/**
 * 提升机操作结果返回 仓储到分拣
 */
public class InductChcekResultOp extends AbstractDeviceStatus {

    static {
        IPayload.registerDecoder(String.valueOf(97), InductChcekResultOp.class);
    }

    // 指令编号 1B
    private byte command = 97;

    // 设备编号 1B
    private byte deviceNum;

    // 结果 1B
    private byte result;

    @Override
    public ByteBuffer encode() {
        // Two puts fill the 2-byte buffer, leaving the position at 2 with no flip.
        ByteBuffer byteBuffer = ByteBuffer.allocate(this.length());
        byteBuffer.put(deviceNum);
        byteBuffer.put(result);
        return byteBuffer;
    }

    @Override
    public void decode(byte[] bytes) {
        // With fewer than 2 input bytes, a get throws BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        this.deviceNum = byteBuffer.get();
        this.result = byteBuffer.get();
    }

    @Override
    public int length() {
        int length = 0;
        // deviceNum
        length += 1;
        // result
        length += 1;
        return length;
    }

    /**
     * Sample result message for device 10 with result 1.
     */
    public static void main(String[] argv) {
        InductChcekResultOp payload = new InductChcekResultOp();
        payload.setDeviceNum((byte) 10);
        payload.setResult((byte) 1);
        SorterDeviceMessage message = new SorterDeviceMessage(payload);
        message.setSender((byte) 0x01);
        message.setReceiver((byte) 0x03);
        message.setTimestamp(System.currentTimeMillis());
        message.setSeqNo((byte) 0x40);
        ByteBuffer byteBuffer = message.encode();
        System.out.println(byteBuffer.position());
    }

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

    public void setResult(byte result) {
        this.result = result;
    }

    public byte getResult() {
        return result;
    }
}
