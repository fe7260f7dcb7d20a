/*
 * Builds equal-width TextView tabs, one per title, each carrying its index as its tag. setTitles
 * clears and rebuilds the row, then selects tab 0 without calling the listener. A click selects
 * the tapped tab by its tag and then reports it. Selection shows through each tab's selected state
 * and its text colour.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * A row of tabs whose titles come from the layout's android:tag ("A,B,C"); the selected tab is
 * highlighted and its index reported to the listener.
 */
public class TabArrowIndicatorView extends LinearLayout implements View.OnClickListener {
    private OnTabClickListener listener;
    private int selected;

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public TabArrowIndicatorView(Context context) {
        super(context);
    }

    public TabArrowIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A tag of "A,B,C" gives three tabs; split keeps empty titles between commas, as in
        // "A,,B", but drops trailing ones.
        if (getTag() != null) setTitles(getTag().toString().split(","));
    }

    public void setTitles(String... titles) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // With an empty array there are no tabs, yet the selected index still becomes 0.
        select(0);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            // The selected tab is drawn in orange and every other tab in black.
            tab.setTextColor(getResources().getColor(i == position ? R.color.orange_text_color : R.color.black));
        }
    }

    @Override
    public void onClick(View v) {
        select((Integer) v.getTag());
        if (listener != null) listener.onTabClick(selected);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first tab, or null when there are none.
     */
    public TextView getLeftTextView() {
        return (TextView) getChildAt(0);
    }

    /** Shows or hides the tab at index (the night-show tab comes and goes with the server). */
    public void showTab(boolean show, int index) {
        // Indexes past the last tab are ignored; a hidden tab keeps its child slot, so the tabs
        // after it keep their indexes.
        if (index < getChildCount()) getChildAt(index).setVisibility(show ? VISIBLE : GONE);
    }
}
