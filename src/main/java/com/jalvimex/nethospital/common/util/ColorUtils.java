package com.jalvimex.nethospital.common.util;

public class ColorUtils {

    /** The colour with its alpha byte replaced by alpha (0-255). */
    public static int modifyAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
