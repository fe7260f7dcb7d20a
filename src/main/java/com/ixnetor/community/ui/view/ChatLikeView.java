/*
 * Builds, in code, a row with the like notice text followed by a "回赞" (like back) button. Callers
 * fill the text, put a tag on the button so one shared click listener can tell which message was
 * tapped, and then set that listener.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * 收到赏识（点赞）的提示和“回赞”按钮
 */
public class ChatLikeView extends LinearLayout {
    private final TextView contentView;
    private final TextView replyView;

    public ChatLikeView(Context context) {
        this(context, null);
    }

    public ChatLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        contentView = new TextView(context);
        replyView = new TextView(context);
        // A fixed id, so a click handler can check the view's id to know the like-back button was
        // tapped.
        replyView.setId(R.id.btn_reply);
        replyView.setText("回赞");
        replyView.setPadding(20, 0, 0, 0);
        addView(contentView);
        addView(replyView);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setBtnReplayTag(Object tag) {
        replyView.setTag(tag);
    }

    public void setOnReplayClickListener(OnClickListener listener) {
        replyView.setOnClickListener(listener);
    }
}
