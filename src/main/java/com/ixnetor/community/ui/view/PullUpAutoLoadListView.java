package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that asks for more items when it is scrolled to its last row.
 */
public class PullUpAutoLoadListView extends PullAutoLoadListView {

    public PullUpAutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean reachedEnd(int first, int visible, int total) {
        return total > visible && first + visible >= total;
    }
}
