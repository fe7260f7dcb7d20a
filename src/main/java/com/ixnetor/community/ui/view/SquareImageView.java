/*
 * Measures with the width spec for both dimensions, so the height gets the same constraint as the
 * width; an EXACTLY 300 px width also asks for 300 px of height.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/** A YzImageView as high as it is wide. */
public class SquareImageView extends YzImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
