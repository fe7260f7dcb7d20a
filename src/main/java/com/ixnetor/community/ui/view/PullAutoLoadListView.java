/*
 * Calls an OnLoadListener once when a scroll callback finds the list at its first row with more
 * items than fit, then calls again only after onLoadComplete.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for older items when it is pulled past its top (here: scrolled to its first
 * row by the user).
 */
public class PullAutoLoadListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadListener onLoadListener;
    /**
     * Set before onLoad is called and cleared only by onLoadComplete, so no further loads start
     * until onLoadComplete is called.
     */
    private boolean loading;

    public interface OnLoadListener {
        void onLoad();
    }

    public PullAutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void onLoadComplete() {
        loading = false;
    }

    /**
     * Subclasses override this to load at another edge; total > visible keeps a list that fits on
     * screen from triggering.
     */
    protected boolean reachedEnd(int first, int visible, int total) {
        return first == 0 && total > visible;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (!loading && onLoadListener != null && reachedEnd(first, visible, total)) {
            loading = true;
            onLoadListener.onLoad();
        }
    }
}
