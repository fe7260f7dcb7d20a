/*
 * Adds two features to ExpandableListView, sharing its scroll and touch hooks. On each scroll it
 * finds the top row, has a StickyHeaderAdapter fill a separate header for that row's group when
 * the group is open, and draws the header over the rows, pushed up by the next group row. Gestures
 * that start on the header go to the header alone. Other gestures record the touched row so that
 * trackSwipe can slide it left, up to the width set for group or child rows. The open row is
 * remembered, so a scroll, a data change or a touch on another row closes it.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose open group stays pinned at the top as a header view, filled by the
 * adapter's configureHeadView. Tapping a group, or the pinned header, folds it open or shut.
 * Rows can be swiped left to show the view parked on their right (widths set by the adapter);
 * one row is open at a time.
 */
public class StickyExpandableListView extends ExpandableListView implements ExpandableListView.OnGroupClickListener,
        AbsListView.OnScrollListener {

    /** Adapter of the pinned header. onScroll reports the first visible row (child -1 for a group row). */
    public static abstract class StickyHeaderAdapter extends BaseExpandableListAdapter {
        public abstract void configureHeadView(View headerView, int groupPosition, int childPosition, int alpha);

        public void onHeadViewClick(int groupPosition) {
        }

        public void onScroll(int groupPosition, int childPosition) {
        }
    }

    /** Adds row visibility events: a new first group, a child under the header, a child scrolled away. */
    public static abstract class StickyBaseAdapter extends StickyHeaderAdapter {
        /**
         * Starts at -1, so the first reported group always fires onFirstVisibleGroupChanged.
         */
        private int firstGroup = -1;

        @Override
        public void onScroll(int groupPosition, int childPosition) {
            if (groupPosition != firstGroup) {
                firstGroup = groupPosition;
                onFirstVisibleGroupChanged(groupPosition);
            }
            if (childPosition >= 0) {
                onChildHidden(groupPosition, childPosition);
            }
        }

        public void onFirstVisibleGroupChanged(int firstVisibleGroupPos) {
        }

        public void onChildHidden(int groupPosition, int childPosition) {
        }

        public void onChildRemoved(int groupPosition, int childPosition) {
        }
    }

    private StickyHeaderAdapter adapter;
    private OnScrollListener onScrollListener;
    private View header;
    /**
     * headerVisible gates both drawing and the touch test on the header; headerTouched holds for
     * the rest of a gesture that began on the header.
     */
    private boolean headerVisible, headerTouched, headerViewDragable = true;
    private int headerGroup = -1;
    /**
     * Zero or negative: how far up the header is drawn while the next group pushes it out.
     */
    private float headerOffset;
    /**
     * The packed position last reported to the adapter, so onScroll fires only when the top row
     * changes.
     */
    private long lastPacked = PACKED_POSITION_VALUE_NULL;
    /**
     * Visible flat range from the previous scroll, used to find child rows that have left the
     * screen; both are -1 before the first scroll.
     */
    private int lastFirst = -1, lastLast = -1;

    private int groupRightViewWidth, childRightViewWidth;
    private final int touchSlop;
    /**
     * swipeRow is the row under the current gesture; openRow is the row left scrolled open after a
     * swipe.
     */
    private View swipeRow, openRow;
    private float downX, downY;
    /**
     * startScrollX lets a gesture continue from a row that is already open; swipeMax is 0 for rows
     * that cannot swipe.
     */
    private int startScrollX, swipeMax;
    private boolean swiping;

    public StickyExpandableListView(Context context) {
        this(context, null);
    }

    public StickyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnGroupClickListener(this);
        // Calls the superclass setter because the override below only stores the caller's
        // listener; this view stays the real listener and forwards each event.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Any other adapter still works as a list but gets no header and no scroll callbacks.
        this.adapter = adapter instanceof StickyHeaderAdapter ? (StickyHeaderAdapter) adapter : null;
        // Forces the next scroll to report the top row to the new adapter.
        lastPacked = PACKED_POSITION_VALUE_NULL;
        super.setAdapter(adapter);
    }

    public void setHeaderView(View view) {
        header = view;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    /** With true the next group pushes the pinned header up and fades it; with false it stays put. */
    public void setHeaderViewDragable(boolean dragable) {
        headerViewDragable = dragable;
    }

    public void setGroupRightViewWidth(int width) {
        groupRightViewWidth = width;
    }

    public void setChildRightViewWidth(int width) {
        childRightViewWidth = width;
    }

    /** Closes the swiped-open row, if any. */
    public void hiddenRight() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    public void resetSwipe() {
        hiddenRight();
    }

    /** A reload binds the row views anew (a row the list reuses keeps its scroll), so the open one is closed first. */
    @Override
    protected void handleDataChanged() {
        hiddenRight();
        super.handleDataChanged();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (isGroupExpanded(groupPosition)) {
            collapseGroup(groupPosition);
        } else {
            expandGroup(groupPosition);
        }
        // Returning true stops the base class from toggling as well, so each tap flips the group
        // exactly once.
        return true;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle closes an open row before the rows start moving.
        if (scrollState != SCROLL_STATE_IDLE) {
            hiddenRight();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (adapter == null) {
            return;
        }
        // Index of the last visible flat row: with first 4 and 6 rows visible, it is 9.
        int last = firstVisibleItem + visibleItemCount - 1;
        if (adapter instanceof StickyBaseAdapter) {
            // Walks last time's visible range and reports each child row now outside the new
            // range; the p >= 0 test skips the first call, when both bounds are -1.
            for (int p = lastFirst; p <= lastLast && p >= 0; p++) {
                long packed = getExpandableListPosition(p);
                if ((p < firstVisibleItem || p > last) && getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD) {
                    ((StickyBaseAdapter) adapter).onChildRemoved(getPackedPositionGroup(packed), getPackedPositionChild(packed));
                }
            }
        }
        lastFirst = firstVisibleItem;
        lastLast = last;
        // Decodes the top row into a group and a child; child stays -1 when the top row is a group
        // row.
        long packed = getExpandableListPosition(firstVisibleItem);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD ? getPackedPositionChild(packed) : -1;
        // A top row that maps to no group decodes to a negative group and is not reported.
        if (packed != lastPacked) {
            lastPacked = packed;
            if (group >= 0) {
                adapter.onScroll(group, child);
            }
        }
        // Runs on every scroll, even when the top row is unchanged, because the push offset
        // depends on pixel positions.
        configureHeader(firstVisibleItem, group, child);
    }

    private void configureHeader(int firstVisibleItem, int group, int child) {
        // Hidden when there is no header view, when the top row is outside any group, or when its
        // group is collapsed.
        headerVisible = header != null && group >= 0 && isGroupExpanded(group);
        if (!headerVisible) {
            invalidate();
            return;
        }
        headerGroup = group;
        // Measured at the list's width and at its natural height; it is measured again after
        // configureHeadView because the adapter may change its content.
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = header.getMeasuredHeight();
        headerOffset = 0;
        // The second visible row, directly under the top row.
        View next = getChildAt(1);
        if (headerViewDragable && next != null
                && getPackedPositionType(getExpandableListPosition(firstVisibleItem + 1)) == PACKED_POSITION_TYPE_GROUP
                && next.getTop() < h) {
            // With a 100 px header and the next group's top at 40, the offset is -60, so the
            // header spans -60 to 40 and just meets the group row.
            headerOffset = next.getTop() - h;
        }
        // Alpha falls as the header is pushed: in that example it is 255 * 40 / 100 = 102, and
        // unpushed it is 255. A zero-height header gets 255, which avoids dividing by zero.
        adapter.configureHeadView(header, group, child, h == 0 ? 255 : (int) (255 * (h + headerOffset) / h));
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            int save = canvas.save();
            // Drawn after the rows so that it covers them, shifted by the push offset.
            canvas.translate(0, headerOffset);
            header.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The header area ends at the header's bottom edge after the offset, so a half-pushed
        // header catches touches only on its visible part.
        boolean onHeader = headerVisible && ev.getY() <= header.getMeasuredHeight() + headerOffset;
        if (action == MotionEvent.ACTION_DOWN && onHeader) {
            headerTouched = true;
            // Consuming the down event keeps the list from starting a scroll, click or swipe under
            // the header.
            return true;
        }
        if (headerTouched) {
            // The pinned header takes the whole gesture; lifting on it folds its group.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                headerTouched = false;
                if (action == MotionEvent.ACTION_UP && onHeader) {
                    int group = headerGroup;
                    adapter.onHeadViewClick(group);
                    // Collapses instead of toggling, since the header only shows for an open
                    // group; setSelectedGroup then brings that group's row into view.
                    collapseGroup(group);
                    setSelectedGroup(group);
                }
            }
            // Moves on the header are swallowed too.
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int pos = pointToPosition((int) downX, (int) downY);
            // pointToPosition returns a flat position, so subtracting the first visible position
            // finds the on-screen row view.
            View row = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
            // A touch on any other row closes the open one; a touch on the open row keeps it, so
            // it can be swiped back.
            if (openRow != null && openRow != row) {
                hiddenRight();
            }
            swipeRow = row;
            startScrollX = row == null ? 0 : row.getScrollX();
            int type = row == null ? PACKED_POSITION_TYPE_NULL : getPackedPositionType(getExpandableListPosition(pos));
            // A touch on no row, or on a row of neither type, gets 0 and never swipes.
            swipeMax = type == PACKED_POSITION_TYPE_CHILD ? childRightViewWidth : type == PACKED_POSITION_TYPE_GROUP ? groupRightViewWidth : 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a swipe starts, intercepting takes the rest of the moves away from the row's
        // children.
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onTouchEvent(ev);
    }

    /** Moves the touched row sideways once the finger goes more across than down. */
    private boolean trackSwipe(MotionEvent ev) {
        if (swipeRow == null || swipeMax <= 0) {
            return false;
        }
        // Positive dx means the finger moved left, which scrolls the row's content left to show
        // the view on its right.
        float dx = downX - ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A swipe starts only after horizontal travel passes the touch slop and exceeds
                // vertical travel; a mostly vertical gesture stays a list scroll.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // A synthetic cancel ends any press or scroll tracking the list had begun for
                    // this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Clamped to 0..swipeMax: starting from an open row at 200 px, a 50 px move to
                    // the right gives 150.
                    swipeRow.scrollTo((int) Math.max(0, Math.min(swipeMax, startScrollX + dx)), 0);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snaps at the midpoint: with swipeMax 200, a release at 120 opens fully and a
                    // release at 90 closes.
                    boolean open = swipeRow.getScrollX() > swipeMax / 2;
                    swipeRow.scrollTo(open ? swipeMax : 0, 0);
                    openRow = open ? swipeRow : null;
                    return true;
                }
                return false;
            default:
                // Other actions, such as a second pointer, are consumed only while a swipe is
                // under way.
                return swiping;
        }
    }
}
