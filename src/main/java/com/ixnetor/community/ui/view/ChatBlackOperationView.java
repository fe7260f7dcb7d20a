/*
 * A row of three equal-width text buttons whose taps are forwarded to one listener as blacklist,
 * cancel-blacklist or add-friend.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 聊天页对陌生人/黑名单用户的操作条：拉黑、取消拉黑、加为好友
 */
public class ChatBlackOperationView extends LinearLayout {
    /**
     * Read at tap time, so it can be set or replaced after the buttons exist.
     */
    private OnBlackOperationListener listener;

    public ChatBlackOperationView(Context context) {
        this(context, null);
    }

    public ChatBlackOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addButton("拉黑", 0);
        addButton("取消拉黑", 1);
        addButton("加为好友", 2);
    }

    /**
     * action 0 calls onBlacklist, 1 calls onCancelBlacklist, and any other value calls
     * onAddFriend.
     */
    private void addButton(String text, final int action) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are dropped.
                if (listener == null) {
                    return;
                }
                if (action == 0) {
                    listener.onBlacklist();
                } else if (action == 1) {
                    listener.onCancelBlacklist();
                } else {
                    listener.onAddFriend();
                }
            }
        });
        // Zero width with weight 1 splits the row into equal thirds.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnBlackOperationListener(OnBlackOperationListener listener) {
        this.listener = listener;
    }

    public interface OnBlackOperationListener {
        void onBlacklist();

        void onCancelBlacklist();

        void onAddFriend();
    }
}
