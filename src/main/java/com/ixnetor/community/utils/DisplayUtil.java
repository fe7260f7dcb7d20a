/*
 * Returns the screen width by delegating to ScreenUtils.getScreenWidth with the given context.
 */
package com.ixnetor.community.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }
}
