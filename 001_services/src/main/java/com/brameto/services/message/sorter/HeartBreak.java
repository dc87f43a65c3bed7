/*
 * Command 54 payload with system status, mode, speed and electricBrushDistance. encode writes
 * those four fields in big-endian order at the start of a 14-byte buffer. decode reads them back
 * in the same order and leaves any trailing bytes unread. The static block registers the class
 * under "54" when the class is initialized, and main builds a sample message.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

/**
 * 心跳，上报分拣系统运行状态
 */
public class HeartBreak extends AbstractDeviceStatus {

    static {
        IPayload.registerDecoder(String.valueOf(54), HeartBreak.class);
    }

    // 指令编号 1B
    private byte command = 54;

    private byte systemStatus;
    private byte systemMode;
    private short systemSpeed;
    private short electricBrushDistance;

    @Override
    public ByteBuffer encode() {
        // length() returns 14 but only 6 bytes are put, so the returned buffer's position ends at
        // 6, not at its capacity of 14.
        ByteBuffer byteBuffer = ByteBuffer.allocate(this.length());
        byteBuffer.put(systemStatus);
        byteBuffer.put(systemMode);
        byteBuffer.putShort(systemSpeed);
        byteBuffer.putShort(electricBrushDistance);
        return byteBuffer;
    }

    @Override
    public void decode(byte[] bytes) {
        // Expects at least 6 bytes; with fewer, a get throws BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        this.systemStatus = byteBuffer.get();
        this.systemMode = byteBuffer.get();
        this.systemSpeed = byteBuffer.getShort();
        this.electricBrushDistance = byteBuffer.getShort();
    }

    @Override
    public int length() {
        // 1 + 1 + 2 + 2 for the written fields, then 6 + 2 unwritten bytes, for 14 in all.
        int length = 0;
        // systemStatus
        length += 1;
        // systemMode
        length += 1;
        // systemSpeed
        length += 2;
        // electricBrushDistance
        length += 2;
        // 其余字节不写入，保持为 0
        length += 6;
        length += 2;
        return length;
    }

    /**
     * Sample heartbeat with status 4, mode 2, speed 20 and distance 40.
     */
    public static void main(String[] argv) {
        HeartBreak payload = new HeartBreak();
        payload.setSystemStatus((byte) 0x4);
        payload.setSystemMode((byte) 2);
        payload.setSystemSpeed((short) 20);
        payload.setElectricBrushDistance((short) 40);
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

    public void setSystemStatus(byte systemStatus) {
        this.systemStatus = systemStatus;
    }

    public byte getSystemStatus() {
        return systemStatus;
    }

    public void setSystemMode(byte systemMode) {
        this.systemMode = systemMode;
    }

    public byte getSystemMode() {
        return systemMode;
    }

    public void setSystemSpeed(short systemSpeed) {
        this.systemSpeed = systemSpeed;
    }

    public short getSystemSpeed() {
        return systemSpeed;
    }

    public void setElectricBrushDistance(short electricBrushDistance) {
        this.electricBrushDistance = electricBrushDistance;
    }

    public short getElectricBrushDistance() {
        return electricBrushDistance;
    }
}
