/*
 * After Spring injects the machine configuration, the post-construct hook copies its log mode into
 * the global LOG_MODE flag: "debug" gives 0 and "verbose" gives 1.
 */
package com.brameto.services.framework.transport.config;

import com.brameto.GlobalParam;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("InitManager")
public class InitManager {
    @Resource
    private MachineConfigManager machineConfigManager;

    @PostConstruct
    private void init() {
        initLogger();
    }

    private void initLogger() {
        String logMode = machineConfigManager.getLog_mode();
        // Any other value leaves LOG_MODE unchanged, and a null log_mode throws here, which fails
        // bean creation.
        if (logMode.equals("debug")) {
            GlobalParam.LOG_MODE = 0;
        } else if (logMode.equals("verbose")) {
            GlobalParam.LOG_MODE = 1;
        }
    }
}
