/*
 * A list for live chat that jumps to the newest item unless the user seems to be reading older
 * lines. It records touch down and up, and the time of every scroll-state change; scrollToBottom
 * uses both to decide.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class LiveChatListView extends ListView implements AbsListView.OnScrollListener {

    private long lastScrollTime = 0;
    private boolean touching = false;

    public LiveChatListView(Context context) {
        super(context);
        init();
    }

    public LiveChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // Registers itself as the scroll listener. A later outside setOnScrollListener replaces
        // it, and lastScrollTime then stops updating.
        setOnScrollListener(this);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void scrollToBottom(boolean forceToBottom) {
        // Jumps when forced, or when untouched with no scroll-state change for 2 s, or when
        // already near the end. With 50 items, a visible position of 47 counts as near the end. An
        // adapter must be set.
        if (forceToBottom
                || (!touching && System.currentTimeMillis() - lastScrollTime >= 2000)
                || getLastVisiblePosition() >= getAdapter().getCount() - 3) {
            setSelection(getAdapter().getCount() - 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
