package com.brameto.services.message.balancewheel;

import com.brameto.services.message.BalanceWheelDeviceMessage;
import com.brameto.services.message.IPayload;

import java.nio.ByteBuffer;

public class SysStatusChange extends AbstractDeviceStatus {
    
    private byte command = (byte) 0x85;
    @Override
    public byte getCommand() { return command; }

    static {
        // The key is "-123", the signed decimal text of 0x85.
        IPayload.registerDecoder(String.valueOf( (byte) 0x85), SysStatusChange.class);
    }

    private byte status;
    private byte mode;

    @Override
    public ByteBuffer encode(){
      
        // Always 2+1+1 = 4 bytes; the sample in main gives 00 18 03 01.
        ByteBuffer buf = ByteBuffer.allocate(length());
        buf.putShort(lineNum);
        buf.put(status);
        buf.put(mode);
        return buf;
    }

    @Override
    public void decode(byte[] bytes){

        // There is no failure logging here: fewer than four bytes throws BufferUnderflowException,
        // and extra bytes are ignored.
        ByteBuffer buf = ByteBuffer.wrap(bytes);

        lineNum   = buf.getShort();
        status    = buf.get();
        mode      = buf.get();
       
    }

    @Override
    public int length(){
  
        int len = 0;
        len += 2;
        len += 1;
        len += 1;
        
        return len;
    }

    public static void main(String[] argv){

        SysStatusChange payload = new SysStatusChange();
        payload.setLineNum( (short) 24 );
        payload.setStatus( (byte) 3 );
        payload.setMode( (byte) 1 );

        BalanceWheelDeviceMessage message = new BalanceWheelDeviceMessage(payload);
        message.setSender( (byte) 1 );
        message.setReceiver( (byte) 3 );

        ByteBuffer buf = message.encode();
        System.out.println( buf.position() );
    }


    public void setStatus(byte status){
      this.status = status;         
    }

    public byte getStatus(){ 		
        return this.status;
    }

    public void setMode(byte mode){
      this.mode = mode;         
    }

    public byte getMode(){ 		
        return this.mode;
    }

}
