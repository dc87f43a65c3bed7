package com.brameto.services.message.balancewheel;

import com.brameto.services.message.BalanceWheelDeviceMessage;
import com.brameto.services.message.IPayload;

import java.nio.ByteBuffer;

public class GridPosStatus extends AbstractLineDeviceStatus {
    
    private byte command = (byte) 0x86;
    @Override
    public byte getCommand() { return command; }

    static {
        // The key is "-122", the signed decimal text of 0x86. It is registered only when the class
        // is initialized.
        IPayload.registerDecoder(String.valueOf( (byte) 0x86), GridPosStatus.class);
    }

    public static void main(String[] argv){

        GridPosStatus payload = new GridPosStatus();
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
