/*
 * Local test endpoints under /scada/ that delegate to TestManager. fetchDeviceRunStatusTable
 * returns a randomly generated run-status table, fetchDeviceRunStatusTableLocal returns one JSON
 * document loaded from the doc folder, and login returns a fixed token.
 */
package com.brameto.services.module.controller.scada;

import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 本地测试使用接口
 */

@RestController
@RequestMapping("/scada/")
public class VirtualScadaTestController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(VirtualScadaTestController.class);

    @Resource
    private TestManager testManager;

    @PostMapping("/demo")
    public AjaxResult takenTask(@RequestBody JSONObject reqBody) {
        // Ignores the body and always answers success.
        return AjaxResult.success();
    }

    @GetMapping("/fetchDeviceRunStatusTable")
    public AjaxResult message() {
        return testManager.runStatusTable();
    }

    @GetMapping("/fetchDeviceRunStatusTableLocal")
    public  Map<String, Object> messageLocal() {
        // Returns a raw map rather than an AjaxResult, so the loaded JSON is sent as it is; an
        // empty pool gives an error result instead.
        return  testManager.randomJson();
    }

    @PostMapping("/login")
    public AjaxResult login(@RequestBody JSONObject reqBody) {
        log.info("[VirtualScadaTestController.login]" + " reqBody:{}", reqBody);
        // The body is only logged, and no credentials are checked.
        return testManager.login();
    }

}
