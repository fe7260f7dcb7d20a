/*
 * A small item made of an icon and a label whose image and text come from XML attributes. The
 * constructor inflates the layout first, which assigns the two views, and only then reads the
 * attributes into them.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class ZhaiYouTopItemView extends LinearLayout {
    private ImageView iconView;
    private TextView nameView;

    public ZhaiYouTopItemView(Context context) {
        this(context, null);
    }

    public ZhaiYouTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void initViews(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.zhaiyou_top_item_view_layout, this, true);
        iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
        nameView = (TextView) itemView.findViewById(R.id.item_name);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // The case values are positions in the ZhaiYouTopItemView styleable array, so 0 and 1
        // follow the order its attributes are declared in. getIndexCount covers only the
        // attributes actually set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZhaiYouTopItemView);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:// 图标属性
                    int icon = typedArray.getResourceId(attr, 0);
                    // A resource id of 0 means no valid icon, so the layout's own image is kept.
                    if (icon != 0) {
                        iconView.setImageResource(icon);
                    }
                    break;
                case 1:// 名称属性
                    String name = typedArray.getString(attr);
                    nameView.setText(name);
                    break;
            }
        }
    }

    public View getIconImage() {
        return iconView;
    }
}
