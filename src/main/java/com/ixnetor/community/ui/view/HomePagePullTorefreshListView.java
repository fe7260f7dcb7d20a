package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Pull-to-refresh list of the home page and rank lists.
 */
public class HomePagePullTorefreshListView extends PullToRefreshListView {

    public HomePagePullTorefreshListView(Context context) {
        super(context);
    }

    public HomePagePullTorefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends a pull-down refresh after new data arrived. */
    public void finishRefreshing() {
        onRefreshComplete();
    }
}
