package com.calmelia.tv.util.string;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * True for null and "".
     */
    public static boolean isEmptyStr(String str) {
        return str == null || str.length() == 0;
    }
}
