/*
 * Frame layout that records the left, top and right system-bar insets and lets only the bottom
 * inset pad its content. Callers read the recorded sizes back through getInsets, which returns the
 * live array.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FitSystembarFramLayoutV19 extends FrameLayout {

    protected int[] insets = new int[4];

    public FitSystembarFramLayoutV19(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystembarFramLayoutV19(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int[] getInsets() {
        return insets;
    }

    @Override protected boolean fitSystemWindows(Rect insets) {
        // Below KitKat the insets pass through unchanged. Index 3 of the array is never written
        // here and stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
