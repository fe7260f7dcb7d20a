package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The head of the camp gold pages: how much camp gold (寨金) there is.
 */
public class ZhaiGoldHeadView extends TextView {

    public ZhaiGoldHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZhaiGoldCount(int count) {
        setText("寨金 " + count);
    }
}
