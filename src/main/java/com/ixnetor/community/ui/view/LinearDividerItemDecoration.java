/*
 * RecyclerView decoration for linear lists that reserves a thin strip after each item and fills it
 * with one color. getItemOffsets adds dividerSize pixels below each item in vertical mode, or to
 * its right in horizontal mode. onDraw then paints that strip for every attached child. Vertical
 * dividers start 68dp in from the list's left padding, while horizontal ones span the list's
 * padded height.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;

/**
 * RecyclerView 分割线
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation = LinearLayoutManager.VERTICAL;
    /**
     * Divider thickness in pixels; it defaults to 1.
     */
    private int dividerSize = 1;
    private Paint paint;
    private Context context;
    private DisplayMetrics displayMetrics;

    public LinearDividerItemDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        // Only LinearLayoutManager.VERTICAL or HORIZONTAL are accepted; any other value throws
        // before resources are read.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("Please configure correct orientation params.");
        }
        displayMetrics = context.getResources().getDisplayMetrics();
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so dividerSize stays in
        // raw pixels, and 1 stays 1px on every density.
        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dividerSize, displayMetrics);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(this.context.getResources().getColor(R.color.line_color));
        paint.setStyle(Paint.Style.FILL);
    }

    public LinearDividerItemDecoration setDividerSize(int dividerSize) {
        // Takes pixels, not dp, for the same reason; returning this lets it chain with
        // setDividerColor.
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dividerSize, displayMetrics);
        return this;
    }

    /**
     * Expects a resolved color value, not a resource id, because it goes straight to
     * Paint.setColor.
     */
    public LinearDividerItemDecoration setDividerColor(int dividerColor) {
        this.paint.setColor(dividerColor);
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Example: with no padding and dpToPx(68) equal to 204, each vertical divider runs from x
        // 204 to the right padding edge, leaving the first 68dp unlined.
        final int left = parent.getPaddingLeft() + DensityUtils.dpToPx(context, 68.0F);
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just past the child's bottom margin, which is the space
            // getItemOffsets reserved after it.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the vertical case: the strip sits just right of each child and its right
            // margin.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last included, gets this extra space after it.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
