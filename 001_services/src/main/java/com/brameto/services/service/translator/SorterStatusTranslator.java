/*
 * Translator for device type "1". Statuses 0 to 6 and 11 to 13 map to "101" state codes. Statuses
 * 3, 12 and 13 are also faults: 3 at serious level, 12 and 13 critical.
 */
package com.brameto.services.service.translator;

import com.brameto.services.enums.FaultLevel;

@StatusTranslator
public class SorterStatusTranslator extends AbstractStatusTranslator{

	public SorterStatusTranslator() {
		super("1");
		init();
	}

	private void init(){
		stateMap.put(0, "10100008");
		stateMap.put(1, "10100001");
		stateMap.put(2, "10100002");
		stateMap.put(3, "10100003");
		stateMap.put(4, "10100004");
		stateMap.put(5, "10100005");
		stateMap.put(6, "10100006");

		// Statuses 7 to 10 have no entry, so they translate to an empty string.
		stateMap.put(11, "10100011");
		stateMap.put(12, "10100012");
		stateMap.put(13, "10100013");

		faultMap.put(3, new FaultInfo("20100003", FaultLevel.SERIOUS.getCode(),"急停"));

		faultMap.put(12, new FaultInfo("20100012", FaultLevel.CRITICAL.getCode(),"卡件停机"));
		faultMap.put(13, new FaultInfo("20100013", FaultLevel.CRITICAL.getCode(),"定位错误停机"));
	}
	
}
