/*
 * Adds a fixed gap to the right of each RecyclerView item, with no top, left or bottom offset.
 */
package com.ixnetor.community.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RightSpaceDecoration extends RecyclerView.ItemDecoration {
    private int rightMargin;

    public RightSpaceDecoration(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.left = 0;
        outRect.bottom = 0;
        // The margin is used as raw pixels, with no density conversion here.
        outRect.right = rightMargin;
    }
}
