/*
 * Converts dp to whole pixels, treating dp as pixels when no context is available.
 */
package com.ixnetor.community.surface_animation.util;

import android.content.Context;
import android.util.TypedValue;

import com.ixnetor.community.surface_animation.base.WorldSurfaceView;

public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        // The cast truncates, so 33 dp at density 1.5 gives 49.5 and becomes 49 px.
        return context != null ? (int) TypedValue.
          applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) : (int) dp;
    }

    public static int dpToPx(float dp) {
        return WorldSurfaceView.getSurfaceContext() != null ? dpToPx(WorldSurfaceView.getSurfaceContext(), dp) : (int) dp;
    }
}
