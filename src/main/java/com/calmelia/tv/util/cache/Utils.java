package com.calmelia.tv.util.cache;

import com.calmelia.tv.util.MD5Utils;

/**
 * Helpers of the image cache.
 */
public class Utils {

    /**
     * The cache key of a picture URL: its MD5 in hex, safe as a file name.
     */
    public static String getBitmapKey(String url) {
        return MD5Utils.crypt(url);
    }
}
