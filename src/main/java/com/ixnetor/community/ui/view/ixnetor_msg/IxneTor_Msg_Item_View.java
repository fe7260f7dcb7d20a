/*
 * One horizontal row: a label on the left and a content text that fills the rest of the width.
 */
package com.ixnetor.community.ui.view.ixnetor_msg;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 消息卡片中的一个条目：“名称：内容”
 */
public class IxneTor_Msg_Item_View extends LinearLayout {
    public TextView titleText;
    public TextView nameText;
    public TextView contentText;

    public IxneTor_Msg_Item_View(Context context) {
        super(context);
        titleText = new TextView(context);
        // Both fields refer to the same TextView, so writing to either one replaces the other's
        // text.
        nameText = titleText;
        contentText = new TextView(context);
        addView(titleText);
        // Width 0 with weight 1 gives the content whatever width the label leaves.
        addView(contentText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
