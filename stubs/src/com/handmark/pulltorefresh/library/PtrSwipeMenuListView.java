// Stand-in for the fork-only PtrSwipeMenuListView (com.handmark.pulltorefresh.library fork, not in the served apklib): pull-to-refresh around a SwipeMenuListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.swipe.menu.SwipeMenuListView;

public class PtrSwipeMenuListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PtrSwipeMenuListView(Context context) {
        super(context);
    }

    public PtrSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView lv = new SwipeMenuListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    /** Shows a success note under the refreshing label, then ends the refresh. */
    public void onRefreshSuccess() {
        getLoadingLayoutProxy().setLastUpdatedLabel("刷新成功");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefreshComplete();
                getLoadingLayoutProxy().setLastUpdatedLabel(null);
            }
        }, 500);
    }
}
