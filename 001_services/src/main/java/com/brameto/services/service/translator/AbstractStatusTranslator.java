/*
 * Maps raw device status numbers to code strings. A subclass passes its device type to the
 * constructor and fills stateMap and faultMap in its own constructor, and translate then picks one
 * map by the type argument. An unknown number gives an empty string or FaultInfo.DEFAULT rather
 * than an exception.
 */
package com.brameto.services.service.translator;

import com.brameto.services.service.IStatusTranslator;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractStatusTranslator implements IStatusTranslator {
	
    private String deviceType;
	
	protected Map<Integer, String> stateMap;
	
	protected Map<Integer, FaultInfo> faultMap;
	
	
	/**
	 * Both maps start empty here, so subclasses can fill them only after this constructor has run.
	 */
	public AbstractStatusTranslator(String deviceType) {
		this.deviceType = deviceType;
		this.stateMap = new HashMap<>();
		this.faultMap = new HashMap<>();
	}

	// type "1" translates a device status, type "2" a fault status
	@Override
	public String translate(String type, int status) {
		if("1".equals(type)){
			return translateStatus(status);
		}else if("2".equals(type)){
			return translateFault(status).getFaultStatus();
		}else{
			return "";
		}
	}

	public String translateStatus(int status) {
		if(!stateMap.containsKey(status)){
			return "";
		}
		// For example, status 3 mapped to "11300003" returns "SHXB.SHDJ.11300003"; fault codes get
		// no such prefix.
		return "SHXB.SHDJ."+stateMap.get(status);
	}

	@Override
	public FaultInfo translateFault(int status) {
		if(!faultMap.containsKey(status)){
			return FaultInfo.DEFAULT;
		}
		return faultMap.get(status);
	}

	public String getDeviceType() {
		return this.deviceType;
	}

}
