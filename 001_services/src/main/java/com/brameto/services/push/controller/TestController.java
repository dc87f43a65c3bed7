/*
 * Answers three POST endpoints under /wincc/ with the same fixed acknowledgement. Each handler
 * reads request_id from the request parameters and echoes it back as requestId. Every reply
 * reports status 0, errorCode 0 and an empty errorMsg; no other parameter is read and nothing is
 * stored.
 */
package com.brameto.services.push.controller;

import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 接收数据<br>
 */
@RestController
@RequestMapping("/wincc/")
public class TestController extends BaseController {

	private static final Logger log = LoggerFactory.getLogger(TestController.class);

	@PostMapping("/sort-data")
	public AjaxResult sortData(@RequestParam Map<String, Object> params) {
		AjaxResult result = new AjaxResult();
		// request_id is required: if it is absent, get returns null and toString throws a
		// NullPointerException before any result is built.
		String requestId = params.get("request_id").toString();

		result.put("requestId", requestId);
		result.put("status", 0);
		result.put("errorCode", 0);
		result.put("errorMsg", "");

		return result;
	}

	@PostMapping("/device-status")
	public AjaxResult deviceStatus(@RequestParam Map<String, Object> params) {
		AjaxResult result = new AjaxResult();
		// Same request_id requirement as sortData; the reply has the same shape.
		String requestId = params.get("request_id").toString();

		result.put("requestId", requestId);
		result.put("status", 0);
		result.put("errorCode", 0);
		result.put("errorMsg", "");

		return result;
	}

	@PostMapping("/device-event")
	public AjaxResult deviceEvent(@RequestParam Map<String, Object> params) {
		AjaxResult result = new AjaxResult();
		String requestId = params.get("request_id").toString();

		result.put("requestId", requestId);
		result.put("status", 0);
		result.put("errorCode", 0);
		result.put("errorMsg", "");

		return result;
	}
}
