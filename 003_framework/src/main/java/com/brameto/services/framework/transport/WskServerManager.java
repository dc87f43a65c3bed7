/*
 * Registers a bean named "WskServerManager"; Spring calls its init method after construction, and
 * that method does nothing.
 */
package com.brameto.services.framework.transport;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("WskServerManager")
public class WskServerManager {

    private static final Logger log = LoggerFactory.getLogger(WskServerManager.class);

    @PostConstruct
    public void init(){

    }

}
