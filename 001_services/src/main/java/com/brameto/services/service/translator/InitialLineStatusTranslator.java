/*
 * Translator for device type "11". Statuses 0 to 2 map to "111" state codes; status 1 is an
 * alarm-level fault and status 2 a serious one.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class InitialLineStatusTranslator extends AbstractStatusTranslator{

	public InitialLineStatusTranslator() {
		super("11");
		init();
	}

	private void init(){
		stateMap.put(0,"11100000");
		stateMap.put(1,"11100001");
		stateMap.put(2,"11100002");
		faultMap.put(1,new FaultInfo("21100001",FaultLevel.ALARM.getCode(),"关机"));
		faultMap.put(2,new FaultInfo("21100002",FaultLevel.SERIOUS.getCode(),"故障"));
	}

}
