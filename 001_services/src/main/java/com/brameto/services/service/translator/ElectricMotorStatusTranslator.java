/*
 * Translator for device type "8". Statuses 0 to 5 map to state codes, and statuses 1, 2 and 5 are
 * faults: 1 at alarm level, 2 and 5 critical.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class ElectricMotorStatusTranslator extends AbstractStatusTranslator{

	public ElectricMotorStatusTranslator() {
		super("8");
		init();
	}

	private void init(){
		stateMap.put(0, "10800000");
		stateMap.put(1, "10800001");
		stateMap.put(2, "10800002");
		stateMap.put(3, "10800003");
		stateMap.put(4, "10800004");
		stateMap.put(5, "10800005");

		// Statuses 0, 3 and 4 have no fault entry and return FaultInfo.DEFAULT.
		faultMap.put(1, new FaultInfo("20800001",FaultLevel.ALARM.getCode(),"禁用"));
		faultMap.put(2, new FaultInfo("20800002",FaultLevel.CRITICAL.getCode(),"故障"));
		faultMap.put(5, new FaultInfo("20800005",FaultLevel.CRITICAL.getCode(),"防撞装置"));
	}
	
}
