package com.brameto.services.module.util;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * UUID 工具类
 */
public class UUIDUtils {

    /**
     * Time-ordered UUID: the high bits carry the current time in milliseconds.
     */
    public static String createTimeUUID() {
        // The timestamp fills the first 16 hex digits of the string, and the rest is random.
        return new UUID(System.currentTimeMillis(), ThreadLocalRandom.current().nextLong()).toString();
    }
}
