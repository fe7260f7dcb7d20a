/*
 * Writes to the Android log under the tag "yz", turning any message, null included, into text with
 * String.valueOf. logIm and logImZhaibar use sub-tags made by appending a suffix to that tag.
 */
package com.ixnetor.community.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "yz";

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Object msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logIm(Object msg) {
        Log.i(TAG + "_im", String.valueOf(msg));
    }

    public static void logImZhaibar(Object msg) {
        Log.i(TAG + "_zhaibar", String.valueOf(msg));
    }

    public static void logException(Object where, Throwable e) {
        Log.e(TAG, where.getClass().getSimpleName(), e);
    }
}
