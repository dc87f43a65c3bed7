/*
 * Spring bean that holds station connections in a map of their own.
 */
package com.brameto.services.framework.transport.frameserver;

import org.springframework.stereotype.Component;

@Component("StationChannelHolder")
public class StationChannelHolder extends FrameChannelHolder {
}
