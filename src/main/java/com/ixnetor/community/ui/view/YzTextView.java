package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view; setFont switches the typeface style (Typeface.NORMAL, BOLD, ITALIC).
 */
public class YzTextView extends TextView {

    public YzTextView(Context context) {
        super(context);
    }

    public YzTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFont(int style) {
        setTypeface(getTypeface(), style);
    }
}
