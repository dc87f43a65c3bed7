/*
 * Command 51 payload using the inherited count-plus-status-array layout and the inherited decode,
 * with encode and length() overridden to the same 2 + array-length form. boardStatus is held only
 * through its accessors; neither encode nor the inherited decode touches it. The static block
 * registers the class under "51" when the class is initialized.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

/**
 * 急停板状态
 */
public class EmergencyStopStatus extends AbstractNumberedDeviceStatus {

    static {
        IPayload.registerDecoder(String.valueOf(51), EmergencyStopStatus.class);
    }

    // 指令编号 1B
    private byte command = 51;

    private byte boardStatus;

    @Override
    public ByteBuffer encode() {
        // Fills exactly length() bytes, first the count and then the array, and leaves the buffer
        // unflipped with its position at the end.
        ByteBuffer byteBuffer = ByteBuffer.allocate(this.length());
        byteBuffer.putShort(count);
        byteBuffer.put(statusArr);
        return byteBuffer;
    }

    @Override
    public int length() {
        // Starts at 0, so the buffer has exactly the bytes that encode writes.
        int length = 0;
        // count
        length += 2;
        // statusArr.length
        length += statusArr.length;
        return length;
    }

    /**
     * Sample with count field 24 and ten status bytes, so 12 payload bytes are encoded.
     */
    public static void main(String[] argv) {
        EmergencyStopStatus payload = new EmergencyStopStatus();
        payload.setCount((short) 24);
        payload.setStatusArr(new byte[]{(byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x01, (byte) 0x00,
                (byte) 0x01, (byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x01});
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

    public void setBoardStatus(byte boardStatus) {
        this.boardStatus = boardStatus;
    }

    public byte getBoardStatus() {
        return boardStatus;
    }
}
