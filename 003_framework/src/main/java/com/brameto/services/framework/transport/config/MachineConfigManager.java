/*
 * Spring bean filled from the machine-config properties, with getters and setters generated by
 * Lombok; InitManager reads log_mode from it.
 */
package com.brameto.services.framework.transport.config;

import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@Data
@ConfigurationProperties(prefix="machine-config")
public class MachineConfigManager{
    private List<String> logHeaders;
    private String log_mode;
}
