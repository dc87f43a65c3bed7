/*
 * Builds dash-joined string keys from device identifiers, so "A", "1" and "X" give "A-1-X" for the
 * online key.
 */
package com.brameto.services.module.handler.post.util;

public class StatusKeyUtil {

    /**
     * A null part is written as the text null, as string concatenation does.
     */
    public static String buildStatusInfoDevIdKey(String machineCode, String devId) {
        return machineCode + "-" +devId;
    }

    public static String buildOnlineKey(
            String machineCode,
            String sorterId,
            String devType
    ) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(machineCode).append("-");
        keyBuilder.append(sorterId).append("-");
        keyBuilder.append(devType);
        return keyBuilder.toString();
    }

}
