/*
 * Draws the header of the section holding the first visible row over the top of the list. Each
 * scroll callback finds that section through the SectionedHeaderAdapter, gets and lays out its
 * header view, and works out how far the next section row has pushed it up. dispatchDraw then
 * paints it after the rows at that offset.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections whose current section header stays pinned at the top; the next header
 * pushes it up as it arrives. The adapter is a SectionedHeaderAdapter (ui.adapter.SectionedAdapter).
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public interface SectionedHeaderAdapter {
        boolean isSectionPosition(int position);

        int sectionOf(int position);

        View getSectionView(int section, View convertView, android.view.ViewGroup parent);

        int getSectionViewType(int section);

        int getCount();
    }

    private OnScrollListener onScrollListener;
    private View header;
    private int headerType = -1;
    private float headerOffset;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super.setOnScrollListener registers this view itself; the override below only stores the
        // caller's listener, which onScroll and onScrollStateChanged then call first.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        ListAdapter a = getAdapter();
        // When list headers or footers were added, getAdapter returns a HeaderViewListAdapter
        // wrapper, so the sectioned adapter is taken from inside it and positions are shifted by
        // the header count.
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        int first = firstVisibleItem - getHeaderViewsCount();
        // No header is pinned while a list header view or a position past the adapter's count is
        // at the top, or when the adapter is not sectioned.
        if (!(a instanceof SectionedHeaderAdapter) || first < 0 || first >= a.getCount()) {
            header = null;
            return;
        }
        SectionedHeaderAdapter adapter = (SectionedHeaderAdapter) a;
        int section = adapter.sectionOf(first);
        int type = adapter.getSectionViewType(section);
        // The previous header view is offered for reuse only if the new section has the same view
        // type; headerType starts at -1, so the first call passes null.
        header = adapter.getSectionView(section, type == headerType ? header : null, this);
        headerType = type;
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        headerOffset = 0;
        // The next section header, once it reaches the pinned one, pushes it up.
        for (int i = 1; i < visibleItemCount && first + i < adapter.getCount(); i++) {
            // Looks through the visible rows after the first for the next section row: with header
            // height 60 and that row's top at 40, headerOffset becomes -20 and the pinned header
            // is drawn 20 pixels higher.
            if (adapter.isSectionPosition(first + i) && getChildAt(i) != null) {
                int top = getChildAt(i).getTop();
                if (top < header.getMeasuredHeight()) {
                    headerOffset = top - header.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null) {
            int save = canvas.save();
            // The clip comes after the translate, so it limits drawing to the header's own height
            // at its shifted position.
            canvas.translate(0, headerOffset);
            canvas.clipRect(0, 0, getWidth(), header.getMeasuredHeight());
            header.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
