/*
 * A grid view that takes the full height of its rows instead of scrolling.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 表情/动作面板中的一页格子，高度随内容展开（放在 ViewPager 里不滚动）
 */
public class ChatFaceGridView extends GridView {

    public ChatFaceGridView(Context context) {
        super(context);
    }

    public ChatFaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets GridView measure every row; the shift keeps the value
        // within a MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
