/*
 * Watches the list's scroll state. When a scroll that really moved ends with the first row
 * visible, it calls the listener once to load an earlier page. Later requests stay blocked until
 * onRefreshComplete clears the refreshing flag. The listener's only method is what starts the
 * load, so a caller must call onRefreshComplete after each page or no further request is made.
 */
package com.ixnetor.community.ui.view.scrolltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.ixnetor.community.ui.view.ChatListView;

/**
 * 聊天记录列表：滑到顶端停下时请求更早的记录（OnRefreshCompleteListener），加载完后调用 onRefreshComplete
 */
public class ScrollToRefreshListView extends ChatListView {
    private OnRefreshCompleteListener listener;
    private boolean refreshing;
    private boolean scrolled;

    public ScrollToRefreshListView(Context context) {
        this(context, null);
    }

    public ScrollToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        this.listener = listener;
    }

    /** 新的一页已放进列表 */
    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Any non-idle state marks a real scroll, so an idle event at the top without a scroll
        // before it asks for nothing.
        if (scrollState != SCROLL_STATE_IDLE) {
            scrolled = true;
        } else if (scrolled && getFirstVisiblePosition() == 0 && !refreshing && listener != null) {
            // Both flags change before the call goes out, so a fling that settles at the top again
            // cannot ask twice while a page is loading.
            scrolled = false;
            refreshing = true;
            listener.onRefreshComplete();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public interface OnRefreshCompleteListener {
        void onRefreshComplete();
    }
}
