/*
 * Delegates the fast double-click check unchanged to ClickThrottle.isFastDoubleClick.
 */
package com.ixnetor.community.utils;

public class ClickUtil {

    public static boolean isFastDoubleClick() {
        return ClickThrottle.isFastDoubleClick();
    }
}
