/*
 * Builds MD5 digests of strings as lower-case hex; the image cache uses them as file-name keys.
 */
package com.calmelia.tv.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests.
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The MD5 of the UTF-8 bytes of str as 32 lower-case hex digits; null gives "".
     */
    public static String crypt(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Two hex digits per byte, high half first: the & 0x0f drops the sign bits a
                // negative byte keeps after the shift, so byte 0xAB gives 'a' then 'b'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
