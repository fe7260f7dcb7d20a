/*
 * Builds a white vertical list of fixed greeting lines inside a popup window. Tapping a line
 * passes its text to the listener, if one is set, and dismisses the popup. showAbove measures the
 * list and places the popup so that its bottom edge meets the anchor's top, spanning the full
 * width.
 */
package com.ixnetor.community.ui.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnetor.community.utils.DensityUtils;

/**
 * 对非好友打招呼：在输入框上方列出几句问候语，点一句填进输入框
 */
public class GreetPopupWindow {
    /**
     * Order matters: getGreet returns the first entry.
     */
    private static final String[] GREETS = {"你好呀，很高兴认识你~", "嗨，在忙什么呢？", "看了你的空间，想和你交个朋友"};

    private final PopupWindow popup;
    private OnGreetSelectedListener listener;

    public GreetPopupWindow(Activity activity) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = DensityUtils.dip2px(activity, 10f);
        for (final String greet : GREETS) {
            TextView item = new TextView(activity);
            item.setText(greet);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap still dismisses the popup.
                    if (listener != null) {
                        listener.onGreetSelected(greet);
                    }
                    dismissPopup();
                }
            });
            list.addView(item);
        }
        // Full width, with height wrapping the list.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set alongside outside-touchable so that a touch outside
        // dismisses the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
    }

    public void setOnGreetSelectedListener(OnGreetSelectedListener listener) {
        this.listener = listener;
    }

    /** 默认的问候语 */
    public String getGreet() {
        return GREETS[0];
    }

    public void showAbove(View anchor) {
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        // Measured without limits to get the list's natural height before it has been shown.
        popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // y is the anchor's top in the window minus the list height. With the anchor at 1200 and a
        // height of 300, the popup starts at 900.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, loc[1] - popup.getContentView().getMeasuredHeight());
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    public void dismissPopup() {
        popup.dismiss();
    }

    public interface OnGreetSelectedListener {
        void onGreetSelected(String greet);
    }
}
