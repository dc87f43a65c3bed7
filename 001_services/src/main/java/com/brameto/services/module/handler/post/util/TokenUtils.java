/*
 * Produces a request token as the SHA-1 hex digest of request id, request time and secret key
 * written as sorted key=value pairs, and formats request dates with a fixed millisecond suffix.
 */
package com.brameto.services.module.handler.post.util;

import com.brameto.services.common.utils.DateUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class TokenUtils {

    public static String getToken(String requestId, String requestTime, String secretKey) {
        Map<String, String> map = new HashMap<>();
        map.put("request_id",  requestId);
        map.put("request_time", requestTime);
        map.put("secretKey", secretKey);
        return generateToken(map);
    }

    public static String formatDate(Date requestTime) {
        // The milliseconds are always written as ".000", whatever the Date holds.
        return DateFormatUtils.format(requestTime, DateUtils.YYYY_MM_DD_HH_MM_SS) + ".000";
    }

    public static String generateToken(Map<String, String> param) {
        Object[] paramList = param.keySet().toArray();
        // Sorting fixes the order regardless of map iteration, giving
        // "request_id=…;request_time=…;secretKey=…;".
        Arrays.sort(paramList);
        StringBuilder stringBuilder = new StringBuilder();
        for (Object key : paramList) {
            String value = param.get(key);
            //取到属性最多100字符长度.
            if (value.length() > 100) {
                value = value.substring(0, 100);
            }
            stringBuilder.append(key).append("=").append(value).append(";");
        }
        // Hashes the UTF-8 bytes of that string; sha1Hex returns 40 lowercase hex characters.
        return DigestUtils.sha1Hex(stringBuilder.toString().getBytes(StandardCharsets.UTF_8));
    }


}
