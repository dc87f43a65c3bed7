/*
 * Base for payloads whose body begins with a two-byte line number; each subclass writes its own
 * encoding.
 */
package com.brameto.services.message.balancewheel;

import com.brameto.services.message.IPayload;

public abstract class AbstractDeviceStatus implements IPayload {

    protected short  lineNum;

    
    public void setLineNum(short lineNum){
      this.lineNum = lineNum;         
    }

    public short getLineNum(){ 		
        return this.lineNum;
    }

}
