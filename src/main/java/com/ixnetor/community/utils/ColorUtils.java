/*
 * Looks up one fixed gray color resource through the application-wide context held by
 * YzApplication.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;

public class ColorUtils {

    /**
     * @param position
     * @return 颜色，灰色 777色
     */
    public static int getGrayColor(int position) {
        return YzApplication.appContext.getResources().getColor(R.color.gray777_color);

    }
}
