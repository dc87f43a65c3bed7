/*
 * Translator for device type "16", with state codes for statuses 1 and 2 only and no faults.
 */
package com.brameto.services.service.translator;

@StatusTranslator
public class LinesDeviceStatusTranslator extends AbstractStatusTranslator{

	public LinesDeviceStatusTranslator() {
		super("16");
		init();
	}

	private void init(){
		stateMap.put(1,"11600001");
		stateMap.put(2,"11600002");
	}

}
