/*
 * Provides GET endpoints at the root path for manual device interaction: /reset calls
 * DeviceInfoManager.reset, /send/{code} pushes the code through MyServerHandler.send, and
 * /test/postform only logs its parameter. Each answers with the plain text OK.
 */
package com.brameto.services.controller;

import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.handler.BalanceWheelDeviceActionHandler;
import com.brameto.services.server.MyServerHandler;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SendToDeviceController {
    private static final Logger log = LoggerFactory.getLogger(SendToDeviceController.class);

    @Autowired
    private MyServerHandler serverHandler;
    @Resource
    private DeviceInfoManager deviceInfoManager;
    @Autowired
    private BalanceWheelDeviceActionHandler balanceWheelDeviceControlHandler;

    @GetMapping("/reset")
    public String reset() {
        log.info("Received reset request");

        deviceInfoManager.reset();

        return "OK";
    }

    @GetMapping("/send/{code}")
    public String send(@PathVariable("code") String code) {
        // The second argument is the same fixed string on every call, whatever code arrives.
        serverHandler.send(code, "123456789");

        // Logged only after send returns, so a send that throws leaves no log line here.
        log.info("Received: " + code);
        return "OK";
    }

    @GetMapping("/test/postform")
    public String postForm(@RequestParam("para1") String para1) {
        log.info("Received para1: {}.", para1);
        return "OK";
    }
}
