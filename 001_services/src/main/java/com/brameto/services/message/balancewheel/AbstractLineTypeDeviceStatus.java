/*
 * Extends the line status layout with a one-byte line type, so the wire order becomes line number,
 * type, count, statuses. encode, decode and length are overridden together, so the extra byte is
 * counted, written and read at the same offset. A decode failure is logged under this class's own
 * logger and then rethrown.
 */
package com.brameto.services.message.balancewheel;

import com.alibaba.fastjson.JSON;

import io.netty.buffer.ByteBufUtil;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractLineTypeDeviceStatus extends AbstractLineDeviceStatus {

    private static final Logger log = LoggerFactory.getLogger(AbstractLineTypeDeviceStatus.class);

   
    /**
     * Sits at byte offset 2, between the line number and the count.
     */
    private byte   lineType;

    @Override
    public ByteBuffer encode(){
      
        ByteBuffer buf = ByteBuffer.allocate(length());
        buf.putShort(lineNum);
        buf.put(lineType);
        buf.putShort(count);
        buf.put(statusArr);
        return buf;
    }

    @Override
    public void decode(byte[] bytes){
        boolean isok = false;
        
        try {
            ByteBuffer buf = ByteBuffer.wrap(bytes);
    
            lineNum  = buf.getShort();
            lineType = buf.get();
            count    = buf.getShort();
        
            statusArr = new byte[count];
            buf.get(statusArr); 
            isok = true;
        } finally{
    
           if(!isok){
                log.warn("解码失败(LineType): {}。", ByteBufUtil.hexDump(bytes));
                log.warn("已解码: {}。", JSON.toJSONString(this));
           }
        }
    }

    @Override
    public int length(){
  
        int len = 0;
        len += 2;
        len += 1;
        len += 2;
        len += statusArr.length;
        
        return len;
    }

    public void setLineType(byte lineType){
      this.lineType = lineType;         
    }

    public byte getLineType(){ 		
        return this.lineType;
    }

}
