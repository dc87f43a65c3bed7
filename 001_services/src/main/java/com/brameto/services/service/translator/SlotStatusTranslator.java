/*
 * Translator for device type "5". Statuses 0 to 3 map to state codes, and with no faults, every
 * fault lookup returns FaultInfo.DEFAULT.
 */
package com.brameto.services.service.translator;

@StatusTranslator
public class SlotStatusTranslator extends AbstractStatusTranslator{

	public SlotStatusTranslator() {
		super("5");
		init();
	}

	private void init(){
		stateMap.put(0, "10500000");
		stateMap.put(1, "10500001");
		stateMap.put(2, "10500002");
		stateMap.put(3, "10500003");
	}
	
}
