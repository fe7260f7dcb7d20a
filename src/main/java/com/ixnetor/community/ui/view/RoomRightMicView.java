/*
 * Right-hand mic seat; the layout it supplies is the only difference, and RoomMicView does all
 * inflation, sizing and state handling.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnetor.community.R;

public class RoomRightMicView extends RoomMicView {

    public RoomRightMicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRightMicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected int getLayout() {
        return R.layout.view_room_right_mic;
    }
}
