package com.jalvimex.nethospital.common.util;

/**
 * Null and "" are empty; any other text, "null" included, is not.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
