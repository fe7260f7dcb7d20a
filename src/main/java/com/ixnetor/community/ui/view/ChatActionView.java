/*
 * A frame with a single image centred in it; setPlayImage sets that image.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 聊天中的一条动作消息：中间一个播放按钮，点击播放动作
 */
public class ChatActionView extends FrameLayout {
    private final ImageView playView;

    public ChatActionView(Context context) {
        this(context, null);
    }

    public ChatActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playView = new ImageView(context);
        // Wrap-content with centre gravity keeps the image at its own size in the middle of the
        // frame.
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPlayImage(int resId) {
        playView.setImageResource(resId);
    }
}
