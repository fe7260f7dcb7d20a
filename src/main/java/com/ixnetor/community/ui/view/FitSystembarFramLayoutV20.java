/*
 * Applies its parent's inset split through the WindowInsets callback, the path used from KitKat
 * Watch on.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;

public class FitSystembarFramLayoutV20 extends FitSystembarFramLayoutV19 {

    public FitSystembarFramLayoutV20(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystembarFramLayoutV20(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // super receives a copy with left, top and right zeroed and the bottom kept. The array
            // takes the original left, top and right values, and the result from super is what
            // gets returned.
            WindowInsets applied = super.onApplyWindowInsets(
                    insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
            this.insets[0] = insets.getSystemWindowInsetLeft();
            this.insets[1] = insets.getSystemWindowInsetTop();
            this.insets[2] = insets.getSystemWindowInsetRight();
            insets = applied;
        }
        return insets;
    }
}
