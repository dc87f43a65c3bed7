/*
 * Translator for device type "10", with state codes for statuses 0 and 1 and no faults.
 */
package com.brameto.services.service.translator;

@StatusTranslator
public class SorterDatabaseStatusTranslator extends AbstractStatusTranslator{

	public SorterDatabaseStatusTranslator() {
		super("10");
		init();
	}

	private void init(){
		stateMap.put(0,"11000000");
		stateMap.put(1,"11000001");
	}

}
