/*
 * Plain string write and read on SharedPrefUtils, with no logic of its own.
 */
package com.ixnetor.community.utils;

public class YZSharedPrefrenceUtils {

    public static void putString(String key, String value) {
        SharedPrefUtils.write(key, value);
    }

    /** "" when missing. */
    public static String getString(String key) {
        return SharedPrefUtils.readString(key);
    }
}
