package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A paged row of the room homepage; the same view as the bar homepage's.
 */
public class ViewRoomHomeScrollItem extends ViewZhaibarHomeScrollItem {

    public ViewRoomHomeScrollItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
