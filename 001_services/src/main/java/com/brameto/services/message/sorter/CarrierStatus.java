/*
 * Command 48 payload that reuses the inherited count-plus-status-array layout unchanged and adds
 * only its command byte. Registration under "48" happens in the static block when the class is
 * initialized.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;
import com.brameto.services.message.SorterDeviceMessage;

import java.nio.ByteBuffer;

public class CarrierStatus extends AbstractNumberedDeviceStatus {

    static {
        IPayload.registerDecoder(String.valueOf(48), CarrierStatus.class);
    }

    // 指令编号 1B
    private byte command = 48;

    /**
     * Sample payload with count field 24 and ten status bytes. The buffer size follows the array,
     * so encode yields 2 + 10 = 12 bytes.
     */
    public static void main(String[] argv) {
        CarrierStatus payload = new CarrierStatus();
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
}
