/*
 * Adds a link text at the bottom of the multi-line message card.
 */
package com.ixnetor.community.ui.view.ixnetor_msg;

import android.content.Context;

import com.ixnetor.community.ui.view.LinkTextView;

/**
 * 版本更新消息：在多行消息的卡片下方多一行可点的链接
 */
public class IxneTor_Msg_Update_View extends IxneTor_Msg_Multi_Line_View {
    public LinkTextView linkText;

    public IxneTor_Msg_Update_View(Context context) {
        super(context);
        linkText = new LinkTextView(context);
        // It is added after the parent constructor has built the card, so it lands below the items
        // container.
        actionArea.addView(linkText);
    }
}
