package com.calmelia.tv.util;

/**
 * 用于sohuTv网络请求获取所有空格等字符的获取
 */
public class URLParamUtil {
    /**
     * 空格的替换字符串（空字符串）
     */
    public static final String CHAR_WHITE_SPACE = "";
}
