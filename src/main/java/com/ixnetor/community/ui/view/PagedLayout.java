/*
 * Snaps vertical scrolling to whole pages: added children go into one inner vertical LinearLayout,
 * each with the page height, and a touch that ends smooth-scrolls to the nearest page boundary.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 按页滚动的纵向布局：每个子 View 占一页（一页的高度就是这个布局的高度），松手时停到最近的一页
 */
public class PagedLayout extends MyScrollView {
    private final LinearLayout pages;

    public PagedLayout(Context context) {
        this(context, null);
    }

    public PagedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        // super.addView bypasses the override below, so the inner column itself becomes the scroll
        // view's single child.
        super.addView(pages, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The caller's params are dropped: the child fills the width and takes the page height
        // current when it is added.
        pages.addView(child, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPageHeight()));
    }

    public int getPageHeight() {
        // Before the first layout getHeight is 0, so the display height is used instead.
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            int page = getPageHeight();
            // Rounds to the nearest page: with page 1000 and scrollY 1400, (1400+500)/1000*1000
            // gives 1000; at 1600 it gives 2000.
            smoothScrollTo(0, (getScrollY() + page / 2) / page * page);
        }
        return handled;
    }
}
