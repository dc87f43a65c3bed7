/*
 * Holds runtime settings as a Spring bean, with Lombok getters and setters for reading and
 * changing them; by default the SCADA fetch and both print switches are off, the SCADA strings are
 * empty and retryNumber is 3.
 */
package com.brameto.services.module.business.config;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 配置
 */
@Data
@Component
public class BasicConfigManager {
    private static final Logger log = LoggerFactory.getLogger(BasicConfigManager.class);

    private String randomParam = "0";

    private boolean httpRequestPrintSwitch = false;

    private int retryNumber = 3;

    private boolean scadaDataGetSwitch = false;

    private String scadaDataUrl = "";

    private String scadaLoginUrl = "";

    private String scadaLoginUser = "";

    private String scadaLoginPassword = "";

    private boolean scadaDataPrintSwitch = false;
}
