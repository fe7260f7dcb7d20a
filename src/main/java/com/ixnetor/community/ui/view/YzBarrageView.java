/*
 * Adds each message as a single-line white TextView and animates its translationX from the view's
 * right edge to just past its left edge over 6 seconds, then removes it. Lines rotate 0, 1, 2, 0
 * by a counter, whether or not a line is still busy.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnetor.community.entity.im.room.msg.TextRoomMessage;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Danmu: each message crosses the view from right to left on one of three lines.
 */
public class YzBarrageView extends FrameLayout {
    private static final int LINES = 3;
    private int nextLine;

    public YzBarrageView(Context context) {
        super(context);
    }

    public YzBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBarrage(TextRoomMessage msg) {
        final TextView item = new TextView(getContext());
        item.setText(msg.nickname + "：" + msg.msg);
        item.setTextColor(Color.WHITE);
        item.setSingleLine();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The line offset is 1.6 times the text size: with 30 px text, the lines sit at 0, 48 and
        // 96 px.
        lp.topMargin = nextLine * (int) (item.getTextSize() * 1.6f);
        nextLine = (nextLine + 1) % LINES;
        addView(item, lp);
        // Measured by hand because the new item is not laid out yet, and the animation's end point
        // needs its width.
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ObjectAnimator anim = ObjectAnimator.ofFloat(item, "translationX", getWidth(), -item.getMeasuredWidth());
        anim.setDuration(6000);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each item at the end keeps finished items from piling up in the layout.
                removeView(item);
            }
        });
        anim.start();
    }
}
