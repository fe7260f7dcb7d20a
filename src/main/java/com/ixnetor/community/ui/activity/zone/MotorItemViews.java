/*
 * Builds or refills one cell of the motor grid, a vertical LinearLayout with an image and two text
 * rows, and reuses convertView when given one.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.UiTool;

/**
 * 座驾格子的一项：图片、名字和一行说明（价格或使用状态）
 */
class MotorItemViews {

    static View item(Context context, View convertView, String resource, String name, String note) {
        // A recycled view must be a cell made here, because its children are read by position: 0
        // image, 1 name, 2 note.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // The image is fixed at 150 by 90 pixels; the text rows wrap their content.
            item.addView(new YzImageView(context), new LinearLayout.LayoutParams(150, 90));
            item.addView(new TextView(context));
            item.addView(new TextView(context));
        }
        ImageLoader.loadImage((YzImageView) item.getChildAt(0), UiTool.getSrcPic(resource));
        ((TextView) item.getChildAt(1)).setText(name);
        ((TextView) item.getChildAt(2)).setText(note);
        return item;
    }
}
