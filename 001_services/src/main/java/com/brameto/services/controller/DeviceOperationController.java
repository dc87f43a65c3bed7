/*
 * Accepts a POST to /device-control carrying a line number, a system status and a system mode as
 * request parameters, logs them and hands them to BalanceWheelDeviceActionHandler.sysStatusChange,
 * then answers with the plain text OK.
 */
package com.brameto.services.controller;

import com.brameto.services.handler.BalanceWheelDeviceActionHandler;
import com.brameto.services.server.MyServerHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device-control")
public class DeviceOperationController {
    private static final Logger log = LoggerFactory.getLogger(DeviceOperationController.class);

    @Autowired
    private MyServerHandler serverHandler;
    @Autowired
    private BalanceWheelDeviceActionHandler balanceWheelDeviceControlHandler;

    /**
     * Spring converts each parameter to its declared type before the method runs, so a sys-status
     * of 300 or a line-num above 32767 fails binding and the handler is never reached.
     */
    @PostMapping
    public String controlDevice(@RequestParam("line-num") short lineNum, @RequestParam("sys-status") byte sysStatus, @RequestParam("sys-mode") byte sysMode) {
        log.info("Received line-num: {}, sys-status: {}, sys-mode: {}.", lineNum, sysStatus, sysMode);

        checkParameters(lineNum, sysStatus, sysMode);

        balanceWheelDeviceControlHandler.sysStatusChange(lineNum, sysStatus, sysMode);
        // OK is returned only after sysStatusChange completes; an exception from it propagates
        // instead.
        return "OK";
    }

    private void checkParameters(short lineNum, byte sysStatus, byte sysMode) {
    }
}
