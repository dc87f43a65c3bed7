/*
 * Holds upload settings in one Spring singleton: target URLs, a tag id, a secret key, switches for
 * status, data, event and log, a limit count and a test flag.
 */
package com.brameto.services.module.handler.post.config;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Data
public class PostBasicConfigManager {
    private static final Logger log = LoggerFactory.getLogger(PostBasicConfigManager.class);

    private String uploadTagId = "";
    private String secretKey = "";
    private String uploadUrlStatus = "";
    private String uploadUrlData = "";
    private String uploadUrlEvent = "";
    private String uploadUrlLog = "";

    private boolean uploadSwitchStatus = false;
    private boolean uploadSwitchData = false;
    private boolean uploadSwitchEvent = false;
    private boolean uploadSwitchLog = false;

    private int uploadLimitCount = 3;
    private boolean uploadDataTest = false;

}
