/*
 * Forwards each message unchanged to a LogUtils method.
 */
package com.ixnetor.community.utils;

public class LogUtil {

    public static void logInfo(Object msg) {
        LogUtils.i(msg);
    }

    public static void logWarn(Object msg) {
        LogUtils.i(msg);
    }

    public static void debug(Object msg) {
        LogUtils.debug(msg);
    }
}
