/*
 * Translator for device type "17" that reuses the state and fault codes of device type "4"; status
 * 1 is a critical fault.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class ObrPlatStatusTranslator extends AbstractStatusTranslator{

	public ObrPlatStatusTranslator() {
		super("17");
		init();
	}

	private void init(){
		stateMap.put(0,"10400000");
		stateMap.put(1,"10400001");
		faultMap.put(1,new FaultInfo("20400001",FaultLevel.CRITICAL.getCode(),"断开"));
	}

}
