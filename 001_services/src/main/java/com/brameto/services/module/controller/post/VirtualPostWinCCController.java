/*
 * Answers WinCC-style POST callbacks for sort data, device status and device events with a fixed
 * acknowledgement. Each handler reads only request_id from the form or query parameters and echoes
 * it as requestId. It then reports status 0 with errorCode 0 and an empty errorMsg, and every
 * other parameter is ignored.
 */
package com.brameto.services.module.controller.post;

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
 * WinCC 接口
 */
@RestController
@RequestMapping("/wincc/")
public class VirtualPostWinCCController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(VirtualPostWinCCController.class);

    /**
     * 分拣机分拣信息
     *
     * @param params 分拣信息
     * @return 成功
     */
    @PostMapping("/sort-data")
    public AjaxResult sortData(@RequestParam Map<String, Object> params) {
        AjaxResult result = new AjaxResult();
        // request_id must be present: a missing key yields null, and toString throws before any
        // reply is built, so the caller gets no acknowledgement.
        String requestId = params.get("request_id").toString();
        result.put("requestId", requestId);
        result.put("status", 0);
        result.put("errorCode", 0);
        result.put("errorMsg", "");
        return result;
    }

    /**
     * 设备状态
     *
     * @param params 不知道格式
     * @return 成功
     */
    @PostMapping("/device-status")
    public AjaxResult deviceStatus(@RequestParam Map<String, Object> params) {
        AjaxResult result = new AjaxResult();
        // Same acknowledgement as sortData; the parameters are not parsed, and only request_id is
        // echoed.
        String requestId = params.get("request_id").toString();
        result.put("requestId", requestId);
        result.put("status", 0);
        result.put("errorCode", 0);
        result.put("errorMsg", "");
        return result;
    }

    /**
     * 设备事件（自动上报）
     *
     * @param params 同上，暂无解析结构
     * @return 成功
     */
    @PostMapping("/device-event")
    public AjaxResult deviceEvent(@RequestParam Map<String, Object> params) {
        AjaxResult result = new AjaxResult();
        // The reply is identical again, so the three endpoints differ only in their path.
        String requestId = params.get("request_id").toString();
        result.put("requestId", requestId);
        result.put("status", 0);
        result.put("errorCode", 0);
        result.put("errorMsg", "");
        return result;
    }


}
