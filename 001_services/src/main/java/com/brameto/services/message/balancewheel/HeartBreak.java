/*
 * Fixed five-byte payload reporting command 0x80: line number (2 bytes), then one byte each for
 * camera, balance-wheel and system status. encode, decode and length share that order. Unlike the
 * line payloads, decode does no logging; a short input simply throws BufferUnderflowException.
 */
package com.brameto.services.message.balancewheel;

import com.brameto.services.message.BalanceWheelDeviceMessage;
import com.brameto.services.message.IPayload;

import java.nio.ByteBuffer;

public class HeartBreak extends AbstractDeviceStatus {
    
    private byte command = (byte) 0x80;
    @Override
    public byte getCommand() { return command; }

    static {
        // The key is "-128", the signed decimal text of 0x80.
        IPayload.registerDecoder(String.valueOf( (byte) 0x80), HeartBreak.class);
        IPayload.registerDecoder(String.valueOf( (byte) 0x80), HeartBreak.class);
    }

    private byte cameraStatus;
    private byte balanceWheelStatus;
    private byte systemStatus;

    @Override
    public ByteBuffer encode(){
      
        ByteBuffer buf = ByteBuffer.allocate(length());
        buf.putShort(lineNum);
        buf.put(cameraStatus);
        buf.put(balanceWheelStatus);
        buf.put(systemStatus);
        return buf;
    }

    @Override
    public void decode(byte[] bytes){

        // Reads exactly five bytes and ignores any extra bytes.
        ByteBuffer buf = ByteBuffer.wrap(bytes);

        lineNum          = buf.getShort();
        cameraStatus     = buf.get();
        balanceWheelStatus = buf.get();
        systemStatus    = buf.get();
       
    }

    @Override
    public int length(){
  
        int len = 0;
        len += 2;
        len += 1;
        len += 1;
        len += 1;
        
        return len;
    }

    public static void main(String[] argv){

        // The balance-wheel and system statuses are left at 0 in this sample.
        HeartBreak payload = new HeartBreak();
        payload.setLineNum( (short) 24 );
        payload.setCameraStatus((byte) 1);

        BalanceWheelDeviceMessage message = new BalanceWheelDeviceMessage(payload);
        message.setSender( (byte) 1 );
        message.setReceiver( (byte) 3 );

        ByteBuffer buf = message.encode();
        System.out.println( buf.position() );
    }	


    public void setCameraStatus(byte cameraStatus){
      this.cameraStatus = cameraStatus;         
    }

    public byte getCameraStatus(){ 		
        return this.cameraStatus;
    }

    public void setBalanceWheelStatus(byte balanceWheelStatus){
      this.balanceWheelStatus = balanceWheelStatus;         
    }

    public byte getBalanceWheelStatus(){ 		
        return this.balanceWheelStatus;
    }

    public void setSystemStatus(byte systemStatus){
      this.systemStatus = systemStatus;         
    }

    public byte getSystemStatus(){ 		
        return this.systemStatus;
    }

}
