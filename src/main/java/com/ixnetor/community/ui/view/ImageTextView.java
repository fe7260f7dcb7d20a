/*
 * A TextView that shows an image above its text: setImageResource loads the drawable and sets it
 * as the top compound drawable, sized to its own intrinsic bounds.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标在上、文字在下的按钮
 */
public class ImageTextView extends TextView {

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResource(int resId) {
        Drawable d = getResources().getDrawable(resId);
        setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
    }
}
