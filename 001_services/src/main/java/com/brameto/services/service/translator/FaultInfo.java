/*
 * Lombok-generated value holder for one fault's code, level code and description; the translators
 * build one per fault status.
 */
package com.brameto.services.service.translator;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class FaultInfo {
	
	public static FaultInfo DEFAULT = new FaultInfo("","","");
	
	private String faultStatus;
	private String faultLevel;
	private String faultDescription;

}
