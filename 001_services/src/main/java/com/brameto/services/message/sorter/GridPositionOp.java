/*
 * Command 101 payload using the inherited 3-byte device-number-and-action layout. The static block
 * registers it under "101" when the class is initialized, and getCommand supplies the command
 * byte, which the payload bytes do not contain.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

/**
 * 重点格口对位
 */
public class GridPositionOp extends AbstractSimpleActionDeviceStatus {

    static {
        IPayload.registerDecoder(String.valueOf(101), GridPositionOp.class);
    }

    // 指令编号 1B
    private byte command = 101;

    /**
     * Sample run with device 40 and action 1, printing the position of the encoded message buffer.
     */
    public static void main(String[] argv) {
        GridPositionOp payload = new GridPositionOp();
        payload.setDeviceNum((short) 40);
        payload.setAction((byte) 1);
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
}
