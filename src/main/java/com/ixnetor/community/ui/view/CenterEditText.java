/*
 * An edit text whose content is centred until it is focused or holds text, and which marks a
 * linked view selected while it has focus.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框：没有焦点且为空时提示文字居中；获得焦点时关联的下划线（correlationView）变为选中状态
 */
public class CenterEditText extends EditText {
    private int lineId;

    public CenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void correlationView(int viewId) {
        lineId = viewId;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setGravity(focused || length() > 0 ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        // The linked view is looked up from the root on every focus change; an id of 0 means no
        // link.
        View line = lineId == 0 ? null : getRootView().findViewById(lineId);
        if (line != null) {
            line.setSelected(focused);
        }
    }
}
