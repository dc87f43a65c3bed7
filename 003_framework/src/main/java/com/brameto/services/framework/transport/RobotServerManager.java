/*
 * Registers a bean named "RobotTankManager"; Spring calls its init callback after construction,
 * and that callback does nothing.
 */
package com.brameto.services.framework.transport;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("RobotTankManager")
public class RobotServerManager {

    private static final Logger log = LoggerFactory.getLogger(RobotServerManager.class);

    @PostConstruct
    public void init(){

    }
}
