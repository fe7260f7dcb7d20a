/*
 * Builds a vertical list item with a centred time line on top. Below it is a white, padded card
 * that stacks a full-width image, a title and a link text. The image field is a YzImageView, so
 * both image loaders can fill it.
 */
package com.ixnetor.community.ui.view.ixnetor_msg;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.ui.view.ForbidScrollLinkTextView;
import com.ixnetor.community.ui.view.YzImageView;

/**
 * 带大图的官方消息：图片、标题和正文
 */
public class IxneTor_Msg_With_Pic_View extends LinearLayout {
    public TextView msgTimeText;
    public LinearLayout actionArea;
    public YzImageView imageView;
    public TextView titleText;
    public ForbidScrollLinkTextView contentText;

    public IxneTor_Msg_With_Pic_View(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 10 dp in pixels, truncated. The same value also sets the image height.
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
        imageView = new YzImageView(context);
        // The image height is 16 times the truncated pad, about 160 dp. At density 2, pad 20 gives
        // 320 px. At 2.625, pad 26 gives 416 px.
        actionArea.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 16));
        titleText = new TextView(context);
        actionArea.addView(titleText);
        contentText = new ForbidScrollLinkTextView(context);
        actionArea.addView(contentText);
    }
}
