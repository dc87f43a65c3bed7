/*
 * Binds the list under machine-config.plats in the Spring configuration into plat objects, each
 * holding an id, a platId and a platMac string. The list stays null when that key is absent.
 */
package com.brameto.services.module.business.config;

import java.util.List;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "machine-config")
public class SorterConfiguration {
    private static final Logger log = LoggerFactory.getLogger(SorterConfiguration.class);
    private List<plat> plats;

    @Data
    public static class plat {
        private String id;
        private String platId;
        private String platMac;

    }
}
