/*
 * Gives each RecyclerView item a 10dp top gap, with no other offset; the stored context converts
 * that gap to pixels.
 */
package com.ixnetor.community.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnetor.community.utils.DensityUtils;

public class TopSpaceDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public TopSpaceDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The dip conversion runs again for every item on each layout pass, so the gap follows the
        // context's screen density.
        outRect.top = DensityUtils.dip2px(context, 10.0F);
        outRect.left = 0;
        outRect.bottom = 0;
        outRect.right = 0;
    }
}
