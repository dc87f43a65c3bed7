/*
 * Loads plat id to MAC address pairs from SorterConfiguration once at bean initialisation and
 * answers MAC lookups by plat id. The map is filled only from init and is read afterwards through
 * getPlatMac.
 */
package com.brameto.services.module.handler.manager;

import com.brameto.services.module.business.config.SorterConfiguration;

import java.util.concurrent.ConcurrentSkipListMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PlatManager {

    private static final Logger log = LoggerFactory.getLogger(PlatManager.class);

    /**
     * Key:plat id
     * Value:plat MAC address
     */
    private final ConcurrentSkipListMap<String, String> platMacMap = new ConcurrentSkipListMap<>();

    @Resource
    private SorterConfiguration sorterConfiguration;

    /**
     * 初始化
     */
    @PostConstruct
    private void init() {
        try {
            initPlatConfig();
        } catch (Exception e) {
            log.error("[PlatManager.init] : {}", e.getMessage());
        }
    }

    /**
     * 初始化供件台配置
     */
    private void initPlatConfig() {
        for (SorterConfiguration.plat platValue : sorterConfiguration.getPlats()) {
            platValue.getId();
            String platId = platValue.getPlatId();
            String platMac = platValue.getPlatMac();
            // ConcurrentSkipListMap rejects null keys and values, so a plat with no id or no MAC
            // throws here and ends the loop early; a repeated id keeps the last MAC read.
            platMacMap.put(platId, platMac);
        }
        String info = "[PlatManager.init] Current plat number : [" + platMacMap.size() + "]";
        log.debug(info);
        log.info(info);
    }

    public String getPlatMac(String platId) {
        // A null id yields an empty string, while an id that is not in the map yields null.
        if (platId == null) {
            return "";
        }
        return platMacMap.get(platId);
    }
}
