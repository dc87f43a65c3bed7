/*
 * Wraps a CommonRes response in an unchecked exception, so a failed parameter check can be thrown
 * together with the response to return. The second constructor builds that response from an error
 * code and message.
 */
package com.brameto.services.exception;

import com.brameto.services.bean.response.CommonRes;

import javax.validation.constraints.NotNull;

public class ParameterCheckException extends RuntimeException {
	private static final long serialVersionUID = -6258251039494046119L;

	private CommonRes res;

	public ParameterCheckException(@NotNull CommonRes res) {
		this.res = res;
	}

	public ParameterCheckException(@NotNull int errorCode,
								   @NotNull String errorMsg) {
		CommonRes res = new CommonRes();
		// Status is always set to -1 here; only the error code and message come from the caller.
		res.setStatus(-1);
		res.setErrorCode(errorCode);
		res.setErrorMsg(errorMsg);
		this.res = res;
	}

	public void setRes(CommonRes res) {
		this.res = res;
	}

	public CommonRes getRes() {
		return res;
	}
}
