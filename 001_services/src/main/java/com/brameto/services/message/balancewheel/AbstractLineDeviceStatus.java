/*
 * Encodes and decodes a line status payload laid out as a line number (2 bytes), a signal count (2
 * bytes) and one byte per signal, using ByteBuffer's default big-endian order. length() sizes the
 * buffer that encode() fills, and decode() rebuilds all three fields from raw bytes.
 */
package com.brameto.services.message.balancewheel;

import com.alibaba.fastjson.JSON;
import com.brameto.services.message.IPayload;

import io.netty.buffer.ByteBufUtil;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractLineDeviceStatus implements IPayload {

    private static final Logger log = LoggerFactory.getLogger(AbstractLineDeviceStatus.class);

    protected short  lineNum;
    protected short  count; // 信号数量
    /**
     * Starts empty, so length() returns 4 before any setter or decode has run.
     */
    protected byte[] statusArr = new byte[0]; // n * 1byte

    @Override
    public ByteBuffer encode(){
      
        ByteBuffer buf = ByteBuffer.allocate(length());
        buf.putShort(lineNum);
        buf.putShort(count);
        buf.put(statusArr);
        return buf;
    }

    @Override
    public void decode(byte[] bytes){

        ByteBuffer buf = ByteBuffer.wrap(bytes);
        boolean isok = false;
        try {
            lineNum = buf.getShort();
            count   = buf.getShort();
    
            // A negative count throws here, and too few remaining bytes throw on the next line.
            // Either way the finally block logs the hex input and the partly filled object, and
            // the exception still propagates. On success count equals statusArr.length, and any
            // trailing bytes are ignored.
            statusArr = new byte[count];
            buf.get(statusArr); 
            isok = true;
            
        } finally{

           if(!isok){
                log.warn("解码失败(Line): {}。", ByteBufUtil.hexDump(bytes));
                log.warn("已解码: {}。", JSON.toJSONString(this));
           }
        }
    }

    @Override
    public int length(){
  
        int len = 0;
        len += 2;
        len += 2;
        len += statusArr.length;
        
        return len;
    }

    public void setLineNum(short lineNum){
      this.lineNum = lineNum;         
    }

    public short getLineNum(){ 		
        return this.lineNum;
    }

    public void setCount(short count){
      this.count = count;         
    }

    public short getCount(){ 		
        return this.count;
    }

    public void setStatusArr(byte[] statusArr){
      this.statusArr = statusArr;         
    }

    public byte[] getStatusArr(){ 		
        return this.statusArr;
    }

}
