/*
 * Centred grey tip text shown when a list has no items. setEmptyTip sets plain text, while
 * setClickableTip turns part of the tip into a link that calls the registered OnTipsClickListener.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 列表为空时的提示；setClickableTip 可把提示中 [start, end) 的文字做成可点击的链接
 */
public class CommonEmptyView extends TextView {

    public interface OnTipsClickListener {
        void onTipsClick();
    }

    private OnTipsClickListener listener;

    public CommonEmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        // 120 px of top padding moves the centred text below the middle of the view.
        setPadding(0, 120, 0, 0);
    }

    public void setEmptyTip(String tip) {
        setText(tip);
    }

    public void setClickableTip(String tip, int start, int end) {
        SpannableString span = new SpannableString(tip);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onTipsClick();
                }
            }
        }, Math.min(start, tip.length()), Math.min(end, tip.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
        // Without LinkMovementMethod the ClickableSpan would get no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnTipsClickListener(OnTipsClickListener listener) {
        this.listener = listener;
    }
}
