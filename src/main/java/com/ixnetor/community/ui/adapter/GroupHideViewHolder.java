package com.ixnetor.community.ui.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row holder whose alternative content views are shown one at a time.
 */
public class GroupHideViewHolder {
    private final List<View> views = new ArrayList<>();

    public void addView(View view) {
        views.add(view);
    }

    /** Shows this view of the group and hides the others. */
    public void showView(View shown) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}
