/*
 * Payload for command 103, carrying one carrier's status byte, 2-byte ID and 2-byte speed in a
 * fixed 5-byte big-endian layout. A static block registers the class under the key "103" when the
 * class is initialized. encode and decode then follow the same field order, and main builds a
 * sample message and prints the encoded buffer's position.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

public class CarrierLocation extends AbstractDeviceStatus {

    static {
        IPayload.registerDecoder(String.valueOf(103), CarrierLocation.class);
    }

    // 指令编号 1B
    private byte command = 103;

    // 状态 1B
    private byte status;

    // 小车ID 2B
    protected short deviceNum;

    // 速度 2B
    private short speed;

    @Override
    public ByteBuffer encode() {
        // The command byte is not written here. Only status, device number and speed fill the 5
        // bytes, and the command stays available through getCommand.
        ByteBuffer byteBuffer = ByteBuffer.allocate(this.length());

        byteBuffer.put(status);

        byteBuffer.putShort(deviceNum);

        byteBuffer.putShort(speed);
        return byteBuffer;
    }

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);

        this.status = byteBuffer.get();

        this.deviceNum = byteBuffer.getShort();

        this.speed = byteBuffer.getShort();
    }

    @Override
    public int length() {
        // 1 for status, plus 2 for deviceNum, plus 2 for speed, giving 5.
        int length = 0;
        length += 1;
        length += 2;
        length += 2;
        return length;
    }

    /**
     * Sample run with device 40, status 6 and speed 80, wrapped with fixed sender, receiver and
     * sequence number.
     */
    public static void main(String[] argv) {
        CarrierLocation payload = new CarrierLocation();
        payload.setDeviceNum((short) 40);
        payload.setStatus((byte) 6);
        payload.setSpeed((short) 80);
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

    public void setStatus(byte status) {
        this.status = status;
    }

    public byte getStatus() {
        return status;
    }

    public void setDeviceNum(short deviceNum) {
        this.deviceNum = deviceNum;
    }

    public short getDeviceNum() {
        return deviceNum;
    }

    public void setSpeed(short speed) {
        this.speed = speed;
    }

    public short getSpeed() {
        return speed;
    }
}
