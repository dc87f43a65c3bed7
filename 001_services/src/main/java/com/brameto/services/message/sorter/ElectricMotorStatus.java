/*
 * Command 52 payload: a 2-byte big-endian count followed by a status array that decode sizes at
 * four bytes per device. encode writes the array as held, and length() counts its actual bytes, so
 * the array the caller sets decides the payload size. The static block registers the class under
 * "52" when the class is initialized.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

public class ElectricMotorStatus extends AbstractDeviceStatus {

    static {
        IPayload.registerDecoder(String.valueOf(52), ElectricMotorStatus.class);
    }

    // 指令编号 1B
    private byte command = 52;

    // 设备数量 2B
    protected short count;
    // 设备状态数组 4B * count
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
        // Four bytes per device, so a count of 6 reads 24 status bytes. A count above 32767 on the
        // wire reads as negative and makes this allocation throw.
        this.statusArr = new byte[this.count * 4];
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

    /**
     * Sample payload with count field 6 and ten status bytes, giving 2 + 10 = 12 encoded payload
     * bytes.
     */
    public static void main(String[] argv) {
        ElectricMotorStatus payload = new ElectricMotorStatus();
        payload.setCount((short) 6);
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
