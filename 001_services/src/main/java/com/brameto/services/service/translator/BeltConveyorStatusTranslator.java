/*
 * Translator for device type "14". Statuses 0 to 6 map to "114" state codes, and statuses 0, 4, 5
 * and 6 also map to "214" fault codes, each with a level.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class BeltConveyorStatusTranslator extends AbstractStatusTranslator{

	public BeltConveyorStatusTranslator() {
		super("14");
		init();
	}

	private void init(){
		stateMap.put(0,"11400000");
		stateMap.put(1,"11400001");
		stateMap.put(2,"11400002");
		stateMap.put(3,"11400003");
		stateMap.put(4,"11400004");
		stateMap.put(5,"11400005");
		stateMap.put(6,"11400006");
		// Statuses 1 to 3 have no fault entry, so a fault lookup for them returns
		// FaultInfo.DEFAULT.
		faultMap.put(0,new FaultInfo("21400000",FaultLevel.ALARM.getCode(),"未连接"));
		faultMap.put(4,new FaultInfo("21400004",FaultLevel.CRITICAL.getCode(),"故障"));
		faultMap.put(5,new FaultInfo("21400005",FaultLevel.CRITICAL.getCode(),"堵货"));
		faultMap.put(6,new FaultInfo("21400006",FaultLevel.SERIOUS.getCode(),"急停"));
	}

}
