/*
 * A pull-to-refresh expandable list whose inner list is a StickyExpandableListView; the library
 * gets it from createRefreshableView.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

/**
 * 下拉刷新的宅友分组列表，里面是 StickyExpandableListView
 */
public class PullToRefreshSticktyExpandableView extends PullToRefreshExpandableListView {

    public PullToRefreshSticktyExpandableView(Context context) {
        super(context);
    }

    public PullToRefreshSticktyExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes given to the outer view from XML are passed on to the inner list too.
        StickyExpandableListView listView = new StickyExpandableListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
