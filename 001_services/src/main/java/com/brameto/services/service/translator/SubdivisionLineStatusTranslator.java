/*
 * Translator for device type "12". Statuses 0 to 2 map to "112" state codes; status 1 is an
 * alarm-level fault and status 2 a serious one.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class SubdivisionLineStatusTranslator extends AbstractStatusTranslator{

	public SubdivisionLineStatusTranslator() {
		super("12");
		init();
	}

	private void init(){
		stateMap.put(0,"11200000");
		stateMap.put(1,"11200001");
		stateMap.put(2,"11200002");
		faultMap.put(1,new FaultInfo("21200001",FaultLevel.ALARM.getCode(),"关机"));
		faultMap.put(2,new FaultInfo("21200002",FaultLevel.SERIOUS.getCode(),"故障"));
	}

}
