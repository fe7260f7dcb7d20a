/*
 * A scroll view whose height is capped at DensityUtils.dpToPx(280). After normal measuring, a
 * taller result is cut down to the cap and a shorter one is kept. Content beyond the cap scrolls.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixnetor.community.utils.DensityUtils;

public class LimitHeightScrollView extends ScrollView {
    public LimitHeightScrollView(Context context) {
        super(context);
    }

    public LimitHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredHeight() > DensityUtils.dpToPx(280)) {
            setMeasuredDimension(getMeasuredWidth(), DensityUtils.dpToPx(280));
        }
    }
}
