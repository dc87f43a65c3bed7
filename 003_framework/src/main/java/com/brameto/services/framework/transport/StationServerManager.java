/*
 * Registers a bean named "StationPLCManager" with an init callback that Spring calls after
 * construction; the callback's body is empty.
 */
package com.brameto.services.framework.transport;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("StationPLCManager")
public class StationServerManager {

    private static final Logger log = LoggerFactory.getLogger(StationServerManager.class);

    @PostConstruct
    public void init(){

    }
}
