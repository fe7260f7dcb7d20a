/*
 * A ZhaiBarDetailMainItem with helpers that choose which right-hand parts show; each style method
 * passes its flags to the inherited disPlayContent and may also set the right icon.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixnetor.community.R;

/**
 * 包房/空间详情里的一行：左标题、右文字和右箭头，另有上下分割线
 */
public class RoomDetailMainItem extends ZhaiBarDetailMainItem {

    public RoomDetailMainItem(Context context) {
        this(context, null);
    }

    public RoomDetailMainItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks the right text view up by id on each call; the cast fails if that view is not a
     * YzTextView.
     */
    public YzTextView getmRightTitileTv() {
        return (YzTextView) findViewById(R.id.right_text_content);
    }

    /** 是否显示右边文字和箭头；第三个参数是右边图标，0 不改 */
    public void initItemStyle(boolean showText, boolean showArrow, int iconRes) {
        disPlayContent(showText, showArrow);
        if (iconRes != 0) {
            setmRightIconIv(iconRes);
        }
    }

    public void setItemStyle(boolean showText, boolean showArrow) {
        disPlayContent(showText, showArrow);
    }

    public void setItemStyle(boolean showText, boolean showArrow, int iconRes) {
        initItemStyle(showText, showArrow, iconRes);
    }

    public void setItemArrow(boolean showText, boolean showArrow) {
        disPlayContent(showText, showArrow);
        // Besides disPlayContent, this ties the right icon's visibility to showArrow, hiding it
        // with GONE so it takes no space.
        mRightIconIv.setVisibility(showArrow ? View.VISIBLE : View.GONE);
    }
}
