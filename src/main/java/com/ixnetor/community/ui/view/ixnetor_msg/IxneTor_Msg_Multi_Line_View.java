/*
 * Builds a vertical list item. A centred time line sits on top. Below it is a white, padded card
 * that holds, in order, a title, a time, a content text and a container for extra rows. Subclasses
 * can append more views to the card after the items container.
 */
package com.ixnetor.community.ui.view.ixnetor_msg;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 官方消息/通知列表的一条：上方时间，下面的卡片里有标题、时间、正文和若干条目
 */
public class IxneTor_Msg_Multi_Line_View extends LinearLayout {
    public TextView msgTimeText;
    public LinearLayout actionArea;
    public TextView titleText;
    public TextView timeText;
    public TextView contentText;
    public LinearLayout itemsContainer;

    public IxneTor_Msg_Multi_Line_View(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 10 dp converted to pixels and truncated. For example, density 3 gives 30 and density
        // 2.625 gives 26.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        msgTimeText = new TextView(context);
        msgTimeText.setGravity(Gravity.CENTER);
        addView(msgTimeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        actionArea = new LinearLayout(context);
        actionArea.setOrientation(VERTICAL);
        actionArea.setBackgroundColor(Color.WHITE);
        actionArea.setPadding(pad, pad, pad, pad);
        addView(actionArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // These calls depend on actionArea already existing, and their order is the top-to-bottom
        // order on screen.
        titleText = addText();
        timeText = addText();
        contentText = addText();
        // Rows added here go below the content text.
        itemsContainer = new LinearLayout(context);
        itemsContainer.setOrientation(VERTICAL);
        actionArea.addView(itemsContainer);
    }

    /**
     * Appends a plain TextView to the end of the card and returns it.
     */
    protected TextView addText() {
        TextView text = new TextView(getContext());
        actionArea.addView(text);
        return text;
    }
}
