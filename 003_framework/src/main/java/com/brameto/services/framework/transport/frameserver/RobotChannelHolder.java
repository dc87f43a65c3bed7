/*
 * Spring bean that holds robot connections in a map of their own.
 */
package com.brameto.services.framework.transport.frameserver;

import org.springframework.stereotype.Component;

@Component("RobotChannelHolder")
public class RobotChannelHolder extends FrameChannelHolder {
}
