/*
 * Builds one photo cell in code: a centre-cropped image fills the frame and a checkbox image sits
 * in its top-right corner, each with a resource id so other code can find them with findViewById.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;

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
        // 选中（setSelected）时显示勾；40dp 见方，手指点得中
        StateListDrawable box = new StateListDrawable();
        box.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(android.R.drawable.checkbox_on_background));
        // The selected state goes first because a StateListDrawable uses the first state set that
        // matches; the empty set matches every state, so placed first it would always win.
        box.addState(new int[0], context.getResources().getDrawable(android.R.drawable.checkbox_off_background));
        checkbox.setImageDrawable(box);
        int size = DensityUtils.dip2px(context, 40);
        addView(checkbox, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
    }
}
