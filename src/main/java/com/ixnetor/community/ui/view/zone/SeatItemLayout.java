/*
 * Stacks a seat image 150 by 90 pixels, a name and a status line. setDevice loads the image, hides
 * the name row when the name is null, and tags the view with the name, so the tag is null for an
 * empty seat.
 */
package com.ixnetor.community.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;

/**
 * 空间里的一个座驾位：座驾图片、名字和状态
 */
public class SeatItemLayout extends LinearLayout {
    public final YzImageView seatImage;
    public final TextView nameView;
    public final TextView carStatusView;

    public SeatItemLayout(Context context) {
        this(context, null);
    }

    public SeatItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seatImage = new YzImageView(context);
        addView(seatImage, new LayoutParams(150, 90));
        nameView = new TextView(context);
        addView(nameView);
        carStatusView = new TextView(context);
        // The status text is set once here; the field is public, so callers change it directly
        // when needed.
        carStatusView.setText("使用中");
        addView(carStatusView);
    }

    /** name 为 null 时是空位 */
    public void setDevice(String url, String name) {
        ImageLoader.loadImage(seatImage, url);
        nameView.setText(name);
        nameView.setVisibility(name == null ? View.GONE : View.VISIBLE);
        setTag(name);
    }
}
