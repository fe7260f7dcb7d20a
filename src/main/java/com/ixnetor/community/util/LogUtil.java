/*
 * Short and long names that forward to LogUtils: d, debug and verbose all log at debug level, i,
 * info and log at info, and e and error at error.
 */
package com.ixnetor.community.util;

import com.ixnetor.community.utils.LogUtils;

public class LogUtil {

    public static void d(Object msg) {
        LogUtils.debug(msg);
    }

    public static void debug(Object msg) {
        LogUtils.debug(msg);
    }

    public static void verbose(Object msg) {
        LogUtils.debug(msg);
    }

    public static void i(Object msg) {
        LogUtils.i(msg);
    }

    public static void info(Object msg) {
        LogUtils.i(msg);
    }

    public static void log(Object msg) {
        LogUtils.i(msg);
    }

    public static void e(Object msg) {
        LogUtils.e(msg);
    }

    public static void error(Object msg) {
        LogUtils.e(msg);
    }
}
