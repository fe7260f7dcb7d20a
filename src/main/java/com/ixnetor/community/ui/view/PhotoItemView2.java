package com.ixnetor.community.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnetor.community.R;

/**
 * 最近照片条中的一张照片（iv_recent）和右上角的勾选框（iv_checkbox）
 */
public class PhotoItemView2 extends FrameLayout {

    public PhotoItemView2(Context context) {
        super(context);
        YzImageView image = new YzImageView(context);
        image.setId(R.id.iv_recent);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView checkbox = new ImageView(context);
        checkbox.setId(R.id.iv_checkbox);
        checkbox.setImageResource(android.R.drawable.checkbox_off_background);
        addView(checkbox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }
}
