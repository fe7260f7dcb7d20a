/*
 * Converts dp and sp to pixels. All the dp variants are aliases that end in DimensionUtils.dpToPx,
 * and the sp variants use TypedValue with the display metrics.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.util.TypedValue;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.surface_animation.util.DimensionUtils;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }

    public static int dpToPx(float dp) {
        // This overload relies on YzApplication.appContext having been set before it is called.
        return dpToPx(YzApplication.appContext, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxRadius(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // The cast truncates rather than rounds. For example, 14 sp at a scaledDensity of 2.75
        // gives 38.5, which becomes 38.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }
}
