package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Head area of a room above the messages, holding its two mic seats; it slides away while the
 * messages are scrolled.
 */
public class RoomHeadLayout extends RelativeLayout {

    public RoomHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
