package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixnetor.community.helper.LevelResources;

/**
 * The rich-level frame of an avatar: a disc in the level colour behind the face and the level
 * icon over its bottom-right corner. Level 0 or less shows neither.
 */
public class RichBgWithIconView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bgColor;
    private Drawable icon;

    public RichBgWithIconView(Context context) {
        this(context, null);
    }

    public RichBgWithIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** isLover selects the dark colour of the lowest levels, as in LevelResources.getLevelColor. */
    public void setLevel(int level, boolean isLover) {
        setLevelBackground(level, isLover);
        setIconRes(level > 0 ? LevelResources.getLevelIcon(level) : 0);
    }

    public void setRichLevel(int level, boolean isLover) {
        setLevel(level, isLover);
    }

    public void setFaceBgAndLevelIconByLevel(int level) {
        setLevel(level, false);
    }

    public void setLevelBackground(int level, boolean isLover) {
        bgColor = level > 0 ? getResources().getColor(LevelResources.getLevelColor(level, isLover)) : 0;
        invalidate();
    }

    /** Replaces the corner icon; 0 removes it. */
    public void setIconRes(int resId) {
        icon = resId == 0 ? null : getResources().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (bgColor != 0) {
            paint.setColor(bgColor);
            canvas.drawOval(new RectF(0, 0, getWidth(), getHeight()), paint);
        }
        super.dispatchDraw(canvas);
        if (icon != null) {
            int size = Math.min(getWidth(), getHeight()) / 3;
            icon.setBounds(getWidth() - size, getHeight() - size, getWidth(), getHeight());
            icon.draw(canvas);
        }
    }
}
