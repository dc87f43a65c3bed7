/*
 * Translator for device type "3". Statuses 0 to 8 map to state codes "10300000" to "10300008".
 * Only statuses 1 and 2 carry faults: 1 at alarm level and 2 at critical level.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class CarrierStatusTranslator extends AbstractStatusTranslator{

	public CarrierStatusTranslator() {
		super("3");
		init();
	}

	private void init(){
		stateMap.put(0, "10300000");
		stateMap.put(1, "10300001");
		stateMap.put(2, "10300002");
		stateMap.put(3, "10300003");
		stateMap.put(4, "10300004");
		stateMap.put(5, "10300005");
		stateMap.put(6, "10300006");
		stateMap.put(7, "10300007");
		stateMap.put(8, "10300008");

		// Fault codes here use prefix "203".
		faultMap.put(1, new FaultInfo("20300001", FaultLevel.ALARM.getCode(),"禁用"));
		faultMap.put(2, new FaultInfo("20300002", FaultLevel.CRITICAL.getCode(),"故障"));

	}

}
