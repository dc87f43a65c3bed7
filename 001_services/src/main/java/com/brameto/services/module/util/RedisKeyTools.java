/*
 * Builds Redis key strings by prefixing a suffix with one of three fixed namespaces. A null or
 * empty suffix is replaced by "Auto:" plus a random UUID without hyphens, so each such call yields
 * a fresh key.
 */
package com.brameto.services.module.util;

import java.util.UUID;

import org.springframework.stereotype.Component;

@Component
public class RedisKeyTools {

    private static final String PACKET_OFF_KEY = "simba:jt:packet-infos:";
    private static final String UPLOAD_KEY = "simba:jt:upload:";
    private static final String CACHE_UPLOAD_KEY = "simba:jt:cache:";

    public String createPacketOffKey(String key) {
        if (key == null || key.isEmpty())  {
            // For example, createPacketOffKey("x1") gives simba:jt:packet-infos:x1, and an empty
            // argument gives the prefix, "Auto:" and 32 hex characters.
            key = "Auto" + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        return PACKET_OFF_KEY + key;
    }

    public String createUploadKey(String key) {
        if (key == null || key.isEmpty())  {
            key = "Auto" + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        return UPLOAD_KEY + key;
    }

    public String createCacheUploadKey(String key) {
        if (key == null || key.isEmpty())  {
            key = "Auto" + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        return CACHE_UPLOAD_KEY + key;
    }

    /**
     * Returns the bare upload prefix with no suffix.
     */
    public String getUploadKey() {
        return UPLOAD_KEY;
    }
}
