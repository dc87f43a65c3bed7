/*
 * Translator for device type "9". Statuses 0 and 1 map to state codes, and status 1 is also an
 * alarm-level fault.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class RelationDeviceStatusTranslator extends AbstractStatusTranslator{

	public RelationDeviceStatusTranslator() {
		super("9");
		init();
	}

	private void init(){
		stateMap.put(0, "10900000");
		stateMap.put(1, "10900001");
		
		faultMap.put(1, new FaultInfo("20900001", FaultLevel.ALARM.getCode(),"未连接"));
	}
	
}
