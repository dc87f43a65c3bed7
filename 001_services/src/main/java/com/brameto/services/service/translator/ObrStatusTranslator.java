/*
 * Translator for device type "4". Statuses 0 and 1 map to "104" state codes, and status 1 is also
 * a critical fault.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class ObrStatusTranslator extends AbstractStatusTranslator{

	public ObrStatusTranslator() {
		super("4");
		init();
	}

	private void init(){
		stateMap.put(0,"10400000");
		stateMap.put(1,"10400001");
		faultMap.put(1,new FaultInfo("20400001",FaultLevel.CRITICAL.getCode(),"断开"));
	}

}
