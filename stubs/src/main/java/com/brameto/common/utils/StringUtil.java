// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.utils;

public class StringUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private StringUtil() {
    }

    /**
     * Upper-case hex, two digits a byte, no separators: {0x01, 0xA2} gives "01A2".
     */
    public static String byteToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return builder.toString();
    }
}
