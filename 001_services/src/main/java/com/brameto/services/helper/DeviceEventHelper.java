/*
 * Spring-managed service whose only member is a class-scoped logger.
 */
package com.brameto.services.helper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DeviceEventHelper {
    private static final Logger log = LoggerFactory.getLogger(DeviceEventHelper.class);
}
