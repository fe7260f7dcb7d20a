/*
 * Lets a caller watch every touch event that reaches this layout, before normal dispatch. The
 * hook's return value is ignored, so it can observe but never consume events, and
 * super.dispatchTouchEvent always runs afterwards.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HookRelativeLayout extends InterceptedRelativeLayout {
    private OnTouchListener onTouchListener;

    public HookRelativeLayout(Context context) {
        super(context);
    }

    public HookRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != onTouchListener) {
            onTouchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnHookTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }
}
