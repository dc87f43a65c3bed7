package com.brameto.services.module.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 digests for request signing.
 */
public class MD5Util {

    /**
     * Base64 of the MD5 digest of the UTF-8 bytes of the input.
     */
    public static String md5AndBase64(String input) {
        // Always 24 characters, since the 16 digest bytes take padded Base64. A null input throws
        // NullPointerException.
        return Base64.encodeBase64String(DigestUtils.md5(input.getBytes(StandardCharsets.UTF_8)));
    }
}
