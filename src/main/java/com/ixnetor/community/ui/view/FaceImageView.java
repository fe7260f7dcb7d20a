/*
 * Image view that can fix its own size from a layout attribute. The constructor that takes
 * attributes reads faceType once, and every measure pass checks it before the inherited measuring
 * runs.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.Logger;

public class FaceImageView extends YzImageView {

    private int faceType;

    public FaceImageView(Context context) {
        super(context);
    }

    public FaceImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.FaceImageView);
        // Index 0 is the first FaceImageView styleable attribute. When it is absent, faceType is
        // -1, which falls to the default case. The one-argument constructor skips this read, so
        // faceType stays 0.
        faceType = ta.getInt(0, -1);
        ta.recycle();
    }

    public void setSex(int sex) {
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp == null) {
            Logger.logWarn("layoutParams == null");
        } else {
            // With faceType 1 the layout params become a 60 dp square before super measures. With
            // no layout params the view only logs a warning.
            switch (faceType) {
                case 1:
                    lp.height = DensityUtils.dp2px(getContext(), 60.0F);
                    lp.width = DensityUtils.dp2px(getContext(), 60.0F);
                    break;
                default:
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
