/*
 * A PullToRefreshListView that passes each of its three constructors straight to the library and
 * adds no behavior. SearchAddFriendView finds its result list by casting to this type.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchAddFriendPullToRefreshListView extends PullToRefreshListView {

    public SearchAddFriendPullToRefreshListView(Context context) {
        super(context);
    }

    public SearchAddFriendPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAddFriendPullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }
}
