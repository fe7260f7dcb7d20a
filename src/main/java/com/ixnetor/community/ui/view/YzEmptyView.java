package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * The page shown in place of an empty list: a centred description, placed a given distance from
 * the top. Callers set their own click action on the whole view.
 */
public class YzEmptyView extends LinearLayout {
    private TextView descriptionView;

    public YzEmptyView(Context context) {
        this(context, null);
    }

    public YzEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descriptionView.setTextColor(getResources().getColor(R.color.gray5_color));
        addView(descriptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextDescription(String text) {
        descriptionView.setText(text);
    }

    /** Distance in px from the top of this view to the description. */
    /** The empty view has text only: there is no button to show or hide. */
    public void setButtonVisible(int visibility) {
    }

    public void setTopMargin(int topMargin) {
        setPadding(getPaddingLeft(), topMargin, getPaddingRight(), getPaddingBottom());
    }
}
