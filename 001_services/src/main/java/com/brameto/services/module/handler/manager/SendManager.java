/*
 * Spring component that holds only a logger and exposes no methods.
 */
package com.brameto.services.module.handler.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SendManager {

    private static final Logger log = LoggerFactory.getLogger(SendManager.class);
}
