/*
 * getItemOffsets reserves itemSize pixels after every item: on the right for orientation 0, and
 * below for any other value. onDraw paints a bar of that size into the gap in the paint colour.
 * The setters return this, so size and colour can be chained after getInstance.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的分割线：orientation 0 横向列表（竖线），1 纵向列表（横线）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * Thickness in pixels, 1 by default. The same value sets both the reserved gap and the drawn
     * bar, so the two stay equal.
     */
    private int itemSize = 1;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xffe5e5e5);
    }

    public static DividerItemDecoration getInstance(Context context, int orientation) {
        return new DividerItemDecoration(context, orientation);
    }

    public DividerItemDecoration setItemSize(int itemSize) {
        this.itemSize = itemSize;
        return this;
    }

    public DividerItemDecoration setColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            outRect.set(0, 0, itemSize, 0);
        } else {
            outRect.set(0, 0, 0, itemSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                // For example, itemSize 2 and a child whose right edge is 100 fills x from 100 to
                // 102 over the child's full height.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + itemSize, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + itemSize, paint);
            }
        }
    }
}
