// Stand-in for the zxing sample app's ViewfinderView (com.zxing.view, not a served library): dims all but a centre square and sweeps a scan line over it.
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // The frame is a centred square, 5/8 of the shorter side, unlike the sample app, which
        // takes it from CameraManager's framing rectangle.
        int side = Math.min(w, h) * 5 / 8;
        int left = (w - side) / 2, top = (h - side) / 2, right = left + side, bottom = top + side;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);
        canvas.drawRect(0, bottom, w, h, paint);
        paint.setColor(0xFF00C853);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas.drawRect(left, top, right, bottom, paint);
        if (side > 0) {
            lineOffset = (lineOffset + 6) % side;
            canvas.drawLine(left + 4, top + lineOffset, right - 4, top + lineOffset, paint);
            postInvalidateDelayed(30, left, top, right, bottom);
        }
    }
}
