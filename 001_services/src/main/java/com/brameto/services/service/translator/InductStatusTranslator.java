/*
 * Translator for device type "2". Statuses 0 to 7 map to "1020000x" state codes. Only status 3 is
 * a fault, at serious level, so other fault lookups return FaultInfo.DEFAULT.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class InductStatusTranslator extends AbstractStatusTranslator{

	public InductStatusTranslator() {
		super("2");
		init();
	}

	private void init(){
		stateMap.put(0, "10200000");
		stateMap.put(1, "10200001");
		stateMap.put(2, "10200002");
		stateMap.put(3, "10200003");
		stateMap.put(4, "10200004");
		stateMap.put(5, "10200005");
		stateMap.put(6, "10200006");
		stateMap.put(7, "10200007");

		faultMap.put(3, new FaultInfo("20200003", FaultLevel.SERIOUS.getCode(),"急停"));
	}
	
}
