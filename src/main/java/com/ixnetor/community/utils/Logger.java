/*
 * Logging facade whose methods all have empty bodies, so every call discards its arguments, and
 * none of them reads enabled.
 */
package com.ixnetor.community.utils;

public final class Logger {
    public static boolean enabled = true;

    public static void logInfo(String message) {
    }

    public static void logPair(String name, String value) {
    }

    public static void logObjectError(Object message, Exception e) {
    }

    public static void logVerbose(String message) {
    }

    public static void logWarn(String message) {
    }

    public static void logDebug(String message) {
    }

    public static void logError(String message) {
    }

    public static void warn(String message) {
    }

    public static void logException(String className, Exception e) {
    }

}
