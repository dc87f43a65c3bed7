/*
 * Line type bytes 0x01 to 0x03: belt line, single unit separator, six-sided scanner.
 */
package com.brameto.services.constant;

public interface LineTypeConstants {
	
	byte BELT_LINE = (byte) 0x01;//输送线

	byte SINGLE_UNIT_SEPARATER = (byte) 0x02;
	
	byte SIX_SIDED_SCANNER = (byte) 0x03;
	
}
