/*
 * Lays out the adapter's views in one horizontal row and gives each an equal width through layout
 * weight.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 一行等宽排列的条目，条目由 EquationalAdapter 提供
 */
public class EquationalLinearLayout extends LinearLayout {

    public interface EquationalAdapter {
        int getCount();

        View getView(int position, android.view.ViewGroup parent);
    }

    public EquationalLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public EquationalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(EquationalAdapter adapter) {
        removeAllViews();
        // Old children are removed first, so each call rebuilds the row. A null adapter leaves the
        // row empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Width 0 with weight 1 splits the row's width evenly. For example, three items each
            // get a third.
            addView(adapter.getView(i, this), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
