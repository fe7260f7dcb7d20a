/*
 * Converts between dp, px and sp. The dp-to-px direction delegates to DensityUtils, while the
 * reverse conversions divide by the display density and round half up.
 */
package com.ixnetor.community.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int pxToDip(Context context, float px) {
        // Adding 0.5 before the cast rounds. For example, 100 px at density 3.0 gives 33.33 + 0.5,
        // which truncates to 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
