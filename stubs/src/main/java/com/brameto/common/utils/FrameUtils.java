// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.utils;

public class FrameUtils {
    private static final FrameUtils INSTANCE = new FrameUtils();

    private FrameUtils() {
    }

    public static FrameUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The unsigned 16-bit big-endian value at bytes[index] and bytes[index + 1] (0-65535).
     */
    public int getUnsignedShortBigEndian(int index, byte[] bytes) {
        return ((bytes[index] & 0xFF) << 8) | (bytes[index + 1] & 0xFF);
    }
}
