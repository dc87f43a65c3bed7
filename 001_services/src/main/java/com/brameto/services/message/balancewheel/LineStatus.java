package com.brameto.services.message.balancewheel;

import com.alibaba.fastjson.JSON;
import com.brameto.services.message.BalanceWheelDeviceMessage;
import com.brameto.services.message.IPayload;

import java.nio.ByteBuffer;

public class LineStatus extends AbstractLineTypeDeviceStatus {
    
    private byte command = (byte) 0x81;
    @Override
    public byte getCommand() { return command; }

    static {
        // The key is "-127", the signed decimal text of 0x81.
        IPayload.registerDecoder(String.valueOf( (byte) 0x81), LineStatus.class);
    }

    public static void main(String[] argv){

        LineStatus payload = new LineStatus();
        payload.setLineNum( (short) 24 );
        payload.setLineType( (byte) 3 );
        payload.setCount( (short) 10 );
        payload.setStatusArr( new byte[]{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 1 } );

        BalanceWheelDeviceMessage message = new BalanceWheelDeviceMessage(payload);
        message.setSender( (byte) 1 );
        message.setReceiver( (byte) 3 );

        ByteBuffer buf = message.encode();
        System.out.println( buf.position() );

        // Serializes through the getters, so the output includes whatever properties the message
        // and payload expose.
        System.out.println( JSON.toJSONString(message) );
    }
}
