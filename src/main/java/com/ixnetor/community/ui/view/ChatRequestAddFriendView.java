/*
 * Shows a friend request in a chat as text plus an "接受" (accept) button. The button shares a
 * nested box with a progress spinner, and showLoading and hideLoading swap which of the two is
 * visible, so only one shows while the request is handled. Callers set the text, a tag that
 * identifies the request, and the accept listener.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * 聊天中的加好友请求：请求文字和“接受”按钮，处理中显示进度
 */
public class ChatRequestAddFriendView extends LinearLayout {
    private final TextView contentView;
    /**
     * Holds both the button and the spinner, so the spinner takes the button's place in the row.
     */
    private final LinearLayout buttonBox;
    private final TextView acceptView;
    private final ProgressBar loadingView;

    public ChatRequestAddFriendView(Context context) {
        this(context, null);
    }

    public ChatRequestAddFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        contentView = new TextView(context);
        buttonBox = new LinearLayout(context);
        acceptView = new TextView(context);
        acceptView.setId(R.id.btn_accept);
        acceptView.setText("接受");
        loadingView = new ProgressBar(context);
        // Hidden at first, so a new view shows the accept button until showLoading is called.
        loadingView.setVisibility(GONE);
        buttonBox.addView(acceptView);
        buttonBox.addView(loadingView);
        addView(contentView);
        addView(buttonBox);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setButtonTag(Object tag) {
        acceptView.setTag(tag);
    }

    public void setOnAcceptClickListener(View.OnClickListener listener) {
        acceptView.setOnClickListener(listener);
    }

    public void showLoading() {
        acceptView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
        acceptView.setVisibility(VISIBLE);
    }
}
