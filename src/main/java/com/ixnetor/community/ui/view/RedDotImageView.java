/*
 * An ImageView that, after drawing its image, paints a red circle with a white count in its
 * top-right corner whenever the count is above 0.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon with a red count badge at its top right; a count of 0 shows no badge.
 */
public class RedDotImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRedDotCount;

    public RedDotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(20);
    }

    public void setmRedDotCount(int redDotCount) {
        mRedDotCount = redDotCount;
        invalidate();
    }

    public void setmResourceId(int resId) {
        setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRedDotCount > 0) {
            // Sizes here and the text size are raw pixels, not scaled by screen density: radius 14
            // puts the circle's centre 14 pixels in from the right and top edges.
            float r = 14;
            paint.setColor(Color.RED);
            canvas.drawCircle(getWidth() - r, r, r, paint);
            paint.setColor(Color.WHITE);
            String text = String.valueOf(mRedDotCount);
            // Shifting left by half the measured width centres the text on the circle; r + 7 puts
            // the baseline below the circle's centre.
            canvas.drawText(text, getWidth() - r - paint.measureText(text) / 2, r + 7, paint);
        }
    }
}
