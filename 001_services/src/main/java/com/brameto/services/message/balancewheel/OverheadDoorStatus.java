package com.brameto.services.message.balancewheel;

import com.brameto.services.message.BalanceWheelDeviceMessage;
import com.brameto.services.message.IPayload;

import java.nio.ByteBuffer;

public class OverheadDoorStatus extends AbstractLineDeviceStatus {
    
    private byte command = (byte) 0x83;
    @Override
    public byte getCommand() { return command; }

    static {
        // The key is "-125", the signed decimal text of 0x83.
        IPayload.registerDecoder(String.valueOf( (byte) 0x83), OverheadDoorStatus.class);
    }

    public static void main(String[] argv){

        OverheadDoorStatus payload = new OverheadDoorStatus();
        payload.setLineNum( (short) 24 );
        payload.setCount( (short) 10 );
        payload.setStatusArr( new byte[]{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 1 } );

        BalanceWheelDeviceMessage message = new BalanceWheelDeviceMessage(payload);
        message.setSender( (byte) 1 );
        message.setReceiver( (byte) 3 );

        ByteBuffer buf = message.encode();
        System.out.println( buf.position() );
    }
}
