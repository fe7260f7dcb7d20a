/*
 * Only sets vertical orientation and horizontal centring; the entries themselves come from the
 * layout's children.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 发红包对话框的内容：新人红包、普通红包两个入口和关闭按钮，竖排居中
 */
public class SendHongBaoLayout extends LinearLayout {

    public SendHongBaoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
