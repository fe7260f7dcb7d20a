package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps its children and shows a red dot at the top right, with a count when one is set.
 */
public class RedDotView extends FrameLayout {
    private final TextView dot;

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot = new TextView(context);
        dot.setTextColor(Color.WHITE);
        dot.setTextSize(10);
        dot.setBackgroundColor(Color.RED);
        dot.setGravity(Gravity.CENTER);
        dot.setVisibility(GONE);
        addView(dot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    /** A count above 0 is shown in the dot; 0 or less hides it. */
    public void setRedCount(int count) {
        dot.setText(count > 0 ? String.valueOf(count) : "");
        dot.setVisibility(count > 0 ? VISIBLE : GONE);
        dot.bringToFront();
    }

    public void setRedDotCount(int count) {
        setRedCount(count);
    }

    /** Shows the dot without a count (View.VISIBLE / View.GONE). */
    public void setRedDotVisible(int visibility) {
        dot.setText("");
        dot.setVisibility(visibility);
        dot.bringToFront();
    }

    public int getRedCount() {
        return dot.getVisibility() == View.VISIBLE && dot.length() > 0 ? Integer.parseInt(dot.getText().toString()) : 0;
    }
}
