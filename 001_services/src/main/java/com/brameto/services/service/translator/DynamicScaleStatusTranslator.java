/*
 * Translator for device type "6". Statuses 0 to 2 map to "1060000x" state codes, and statuses 0
 * and 1 are also faults: 0 at alarm level and 1 critical.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class DynamicScaleStatusTranslator extends AbstractStatusTranslator{

	public DynamicScaleStatusTranslator() {
		super("6");
		init();
	}

	private void init(){
		stateMap.put(0, "10600000");
		stateMap.put(1, "10600001");
		stateMap.put(2, "10600002");
		
		faultMap.put(0, new FaultInfo("20600000",FaultLevel.ALARM.getCode(),"停止"));
		faultMap.put(1, new FaultInfo("20600001",FaultLevel.CRITICAL.getCode(),"故障"));
	}
	
}
