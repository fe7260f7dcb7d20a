/*
 * Watches each touch gesture in onTouchEvent without consuming it, so scrolling works as in a
 * plain ListView. downY and refreshing are the only state between events.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 下拉刷新的列表：在顶部往下拉超过 PULL_DISTANCE 后松手，回调 RefreshListener；
 * 刷新完成前不会再次触发，完成后调用 onRefreshComplete()
 */
public class CustomListView extends ListView {
    private static final int PULL_DISTANCE = 120;
    private RefreshListener refreshListener;
    private float downY = -1;
    private boolean refreshing;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a gesture that began while the first row was off screen, so that
                // gesture cannot refresh.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Distances are in pixels. Down at y 50 and up at y 200 gives 150, which is more
                // than 120 and fires; up at y 160 gives 110 and does not.
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && !refreshing && refreshListener != null) {
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                downY = -1;
                break;
        }
        // The event is always passed on, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }
}
