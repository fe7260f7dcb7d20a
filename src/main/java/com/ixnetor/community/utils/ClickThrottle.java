/*
 * Reports a click as a fast repeat when it comes less than 800 ms after the last accepted click;
 * the timestamp is shared app-wide.
 */
package com.ixnetor.community.utils;

public class ClickThrottle {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
