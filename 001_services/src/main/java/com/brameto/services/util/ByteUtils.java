package com.brameto.services.util;

/**
 * 字节工具
 */
public class ByteUtils {

    /**
     * 取整数的低 n 个字节，高位在前。例如 fromInt(0x123456, 3) 得到 {0x12, 0x34, 0x56}。
     */
    public static byte[] fromInt(int value, int n) {
        byte[] bytes = new byte[n];
        for (int i = n - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            // Bytes above the n lowest are dropped: fromInt(0x123456, 2) gives {0x34, 0x56}.
            value >>>= 8;
        }
        return bytes;
    }
}
