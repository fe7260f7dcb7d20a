/*
 * Forwards dp-to-pixel conversion to the DensityUtils of the utils package.
 */
package com.ixnetor.community.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return com.ixnetor.community.utils.DensityUtils.dp2px(context, dp);
    }
}
