/*
 * Builds a vertical list item with a centred time line on top. Below it is a white, padded card
 * holding a single link-capable text.
 */
package com.ixnetor.community.ui.view.ixnetor_msg;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.ui.view.LinkTextView;

/**
 * 只有一段文字（可含链接）的官方消息
 */
public class IxneTor_Msg_Single_Line_View extends LinearLayout {
    public TextView msgTimeText;
    public LinearLayout actionArea;
    public LinkTextView contentText;

    public IxneTor_Msg_Single_Line_View(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 10 dp in pixels, truncated, used both around the item and inside the card.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        msgTimeText = new TextView(context);
        msgTimeText.setGravity(Gravity.CENTER);
        addView(msgTimeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The card keeps LinearLayout's default horizontal orientation. That works because it
        // holds a single child.
        actionArea = new LinearLayout(context);
        actionArea.setBackgroundColor(Color.WHITE);
        actionArea.setPadding(pad, pad, pad, pad);
        addView(actionArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentText = new LinkTextView(context);
        actionArea.addView(contentText);
    }
}
