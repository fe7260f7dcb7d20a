package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Download progress drawn over an image: the part still to load is dimmed and the percent is
 * written in the middle. setPercent takes 0 to 100.
 */
public class ProgressImageView extends ImageView {
    private final Paint maskPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int percent;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        // The dimmed band shrinks from the top as the download goes on.
        canvas.drawRect(0, 0, getWidth(), h * (100 - percent) / 100f, maskPaint);
        canvas.drawText(percent + "%", getWidth() / 2f, (h - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
