/*
 * Command 50 payload extending the count-plus-status-array layout with a trailing 2-byte reserved
 * field. encode, decode and length() are all overridden to include it, in the order count, array,
 * reserved. The static block registers the class under "50" when the class is initialized.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

public class InductStatus extends AbstractNumberedDeviceStatus {

    static {
        IPayload.registerDecoder(String.valueOf(50), InductStatus.class);
    }

    // 指令编号 1B
    private byte command = 50;

    // 预留
    protected short reserved;

    @Override
    public ByteBuffer encode() {
        // Size is 2 + statusArr.length + 2; with ten status bytes that is 14, and reserved lands
        // in the last two bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(this.length());
        byteBuffer.putShort(count);
        byteBuffer.put(statusArr);
        byteBuffer.putShort(reserved);
        return byteBuffer;
    }

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        this.count = byteBuffer.getShort();
        // The array takes count bytes, so reserved is read from offset 2 + count. A negative count
        // read from the wire makes this allocation throw.
        this.statusArr = new byte[this.count];
        byteBuffer.get(statusArr);
        this.reserved = byteBuffer.getShort();
    }

    @Override
    public int length() {
        int length = 0;
        // count
        length += 2;
        // statusArr.length
        length += statusArr.length;
        // reserved 2B
        length += 2;
        return length;
    }

    /**
     * Sample with count field 24, ten status bytes and reserved 12, for 14 payload bytes.
     */
    public static void main(String[] argv) {
        InductStatus payload = new InductStatus();
        payload.setCount((short) 24);
        payload.setStatusArr(new byte[]{(byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x01, (byte) 0x00,
                (byte) 0x01, (byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x01});
        payload.setReserved((short) 12);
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

    public void setReserved(short reserved) {
        this.reserved = reserved;
    }

    public short getReserved() {
        return reserved;
    }
}
