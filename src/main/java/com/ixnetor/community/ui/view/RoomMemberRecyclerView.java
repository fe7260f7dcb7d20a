package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The room's strip of online members with their count; the same view as the bar's.
 */
public class RoomMemberRecyclerView extends ZhaiBarMemberRecyclerView {

    public RoomMemberRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
