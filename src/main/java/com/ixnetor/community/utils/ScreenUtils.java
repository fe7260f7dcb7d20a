/*
 * Reads the display size in pixels from the context's resources and hands the status bar height to
 * the surface_animation ScreenUtils.
 */
package com.ixnetor.community.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // The fully qualified name is needed because this class has the same simple name,
        // ScreenUtils.
        return com.ixnetor.community.surface_animation.util.ScreenUtils.getStatusBarHeight(context);
    }
}
