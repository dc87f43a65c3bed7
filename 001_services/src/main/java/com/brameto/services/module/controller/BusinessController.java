/*
 * Exposes two POST endpoints under /business/. The demo endpoint acknowledges any JSON body with a
 * success result, while message logs the body and hands it to TestManager, whose result is
 * returned unchanged.
 */
package com.brameto.services.module.controller;

import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;
import com.brameto.services.module.controller.scada.TestManager;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/business/")
public class BusinessController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(BusinessController.class);

    @Resource
    private TestManager testManager;

    @PostMapping("/demo")
    public AjaxResult takenTask(@RequestBody JSONObject reqBody) {
        // The request body is never read, so any JSON gets the same success reply.
        return AjaxResult.success();
    }

    @PostMapping("/message")
    public AjaxResult message(@RequestBody JSONObject reqBody) {
        log.info("[BusinessController.message]" + " [message:{}]", reqBody);
        // TestManager.testMessage expects machineId, devType and status in the body and returns an
        // error result if any of them is missing.
        return testManager.testMessage(reqBody);
    }


}
