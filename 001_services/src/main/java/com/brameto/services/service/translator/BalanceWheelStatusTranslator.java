/*
 * Translator for device type "13". Statuses 0 to 6 map to "113" state codes, and statuses 0, 4, 5
 * and 6 also map to "213" fault codes, each with a level.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class BalanceWheelStatusTranslator extends AbstractStatusTranslator{

	public BalanceWheelStatusTranslator() {
		super("13");
		init();
	}

	private void init(){
		stateMap.put(0,"11300000");
		stateMap.put(1,"11300001");
		stateMap.put(2,"11300002");
		stateMap.put(3,"11300003");
		stateMap.put(4,"11300004");
		stateMap.put(5,"11300005");
		stateMap.put(6,"11300006");
		// Statuses 1 to 3 have no fault entry, so a fault lookup for them returns
		// FaultInfo.DEFAULT.
		faultMap.put(0,new FaultInfo("21300000",FaultLevel.ALARM.getCode(),"未连接"));
		faultMap.put(4,new FaultInfo("21300004",FaultLevel.CRITICAL.getCode(),"故障"));
		faultMap.put(5,new FaultInfo("21300005",FaultLevel.CRITICAL.getCode(),"堵货"));
		faultMap.put(6,new FaultInfo("21300006",FaultLevel.SERIOUS.getCode(),"急停"));
	}

}
