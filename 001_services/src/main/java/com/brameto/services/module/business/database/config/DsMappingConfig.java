/*
 * Holds a machine-code-to-data-source map bound from the mapping properties and looks up a
 * machine's data source.
 */
package com.brameto.services.module.business.database.config;

import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "mapping")
@Data
public class DsMappingConfig {

    private Map<String, String> machineDsMap;

    public String getDsByMachine(String machineCode) {
        // Unmapped machine codes fall back to master.
        return machineDsMap.getOrDefault(machineCode, "master");
    }

}
