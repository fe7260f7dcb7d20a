/*
 * Paints a rounded, translucent black backing behind the text, set once in the constructor, so
 * instances from XML and from code look the same.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带半透明圆角底色的文字
 */
public class RoundTextBackgroundTextView extends TextView {

    public RoundTextBackgroundTextView(Context context) {
        this(context, null);
    }

    public RoundTextBackgroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x66000000);
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 12);
        setBackgroundDrawable(bg);
        // At density 2.0 this gives 16 px at the sides and 4 px at the top and bottom.
        int pad = (int) (getResources().getDisplayMetrics().density * 8);
        setPadding(pad, pad / 4, pad, pad / 4);
    }
}
