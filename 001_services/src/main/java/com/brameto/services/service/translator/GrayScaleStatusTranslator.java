/*
 * Translator for device type "7". Statuses 0 and 1 map to state codes, and only status 1 is a
 * fault, at critical level.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class GrayScaleStatusTranslator extends AbstractStatusTranslator{

	public GrayScaleStatusTranslator() {
		super("7");
		init();
	}

	private void init(){
		stateMap.put(0, "10700000");
		stateMap.put(1, "10700001");
		
		faultMap.put(1, new FaultInfo("20700001",FaultLevel.CRITICAL.getCode(),"异常"));
	}
	
}
