package com.ixnetor.community.utils;

/**
 * MD5 hex digests: 32 digits, or the middle 16 of them.
 */
public class MD5Utils {

    public static String getMD5Str32byte(String text) {
        return HashUtils.hash(text);
    }

    public static String getMD5Str16byte(String text) {
        return HashUtils.hash(text).substring(8, 24);
    }
}
