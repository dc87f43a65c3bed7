package com.brameto.services.message.balancewheel;

import com.brameto.services.message.BalanceWheelDeviceMessage;
import com.brameto.services.message.IPayload;

import java.nio.ByteBuffer;

public class EmergencyStopStatus extends AbstractLineTypeDeviceStatus {
    
    private byte command = (byte) 0x82;
    @Override
    public byte getCommand() { return command; }

    static {
        // The key is the decimal text of the signed byte, "-126". The block runs only once the
        // class is initialized.
        IPayload.registerDecoder(String.valueOf( (byte) 0x82), EmergencyStopStatus.class);
    }

    public static void main(String[] argv){

        EmergencyStopStatus payload = new EmergencyStopStatus();
        payload.setLineNum( (short) 24 );
        payload.setLineType( (byte) 2 );
        payload.setCount( (short) 10 );
        payload.setStatusArr( new byte[]{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 1 } );

        BalanceWheelDeviceMessage message = new BalanceWheelDeviceMessage(payload);
        message.setSender( (byte) 1 );
        message.setReceiver( (byte) 3 );

        ByteBuffer buf = message.encode();
        System.out.println( buf.position() );
    }
}
