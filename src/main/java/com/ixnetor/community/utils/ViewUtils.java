/*
 * Forwards compound drawable setters to ViewStyler, and fixes a ViewPager's page animation time by
 * replacing its private scroller with one of a set duration.
 */
package com.ixnetor.community.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void setDrawableLeft(TextView tv, int resId) {
        ViewStyler.setDrawableLeft(tv, resId);
    }

    public static void setDrawableTop(TextView tv, int resId) {
        ViewStyler.setDrawableTop(tv, resId);
    }

    public static void setDrawableRight(TextView tv, int resId) {
        ViewStyler.setDrawableRightRes(tv, resId);
    }

    public static void setDrawableRight(TextView tv, Drawable drawable) {
        ViewStyler.setDrawableRight(tv, drawable);
    }

    /** Page changes of the pager take duration ms. */
    public static void setPagerScrollSpeed(ViewPager pager, final int duration) {
        try {
            // The private field mScroller is reached by reflection. If it is missing or
            // inaccessible, the exception is printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new Scroller(pager.getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    // Whatever duration ViewPager asks for is ignored. Every scroll, including
                    // flings and setCurrentItem, runs for the fixed duration with a decelerating
                    // curve, so 600 makes each page change take 600 ms.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
