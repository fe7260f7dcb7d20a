/*
 * Link text view that swallows drag moves so its text cannot be scrolled by hand. Other touch
 * events still reach the inherited onTouchEvent.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 屏蔽TextView手动滚动事件
 */
public class ForbidScrollLinkTextView extends LinkTextView {

    public ForbidScrollLinkTextView(Context context) {
        super(context);
    }

    public ForbidScrollLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidScrollLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true marks each move as handled without passing it on, so no scrolling
        // happens.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
