/*
 * Implementations are chosen per device type. DEFAULT ignores both arguments, so any status maps
 * to an empty code and to FaultInfo.DEFAULT whatever type is asked for.
 */
package com.brameto.services.service;

import com.brameto.services.service.translator.FaultInfo;

/**
 * 设备状态翻译器：把PLC上报的状态值翻译为上报用的状态码和故障信息。
 */
public interface IStatusTranslator {

	/**
	 * 找不到设备类型对应的翻译器时使用：状态为空串，故障为 {@link FaultInfo#DEFAULT}。
	 */
	IStatusTranslator DEFAULT = new IStatusTranslator() {
		@Override
		public String translate(String type, int status) {
			return "";
		}

		@Override
		public FaultInfo translateFault(int status) {
			return FaultInfo.DEFAULT;
		}
	};

	/**
	 * @param type "1" 翻译设备状态，"2" 翻译故障状态
	 */
	String translate(String type, int status);

	FaultInfo translateFault(int status);
}
