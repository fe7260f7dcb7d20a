/*
 * Drawable that shows a bitmap clipped to a circle whose diameter is the bitmap's shorter edge.
 * The constructor builds an anti-aliased paint with a clamped bitmap shader. setBounds fixes a
 * square of that diameter, and draw fills a rounded rectangle whose corner radius is half the
 * diameter, which yields the circle.
 */
package com.ixnetor.community.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
    private Bitmap bitmap;
    private Paint paint;
    private int diameter;
    private RectF bounds;

    public CircleDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(bitmapShader);
        // Example: a 120x90 bitmap gives a diameter of 90, and with bounds at the origin the
        // circle shows the bitmap's top-left 90x90 region.
        diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The right and bottom arguments are ignored, so the bounds are always a diameter-sized
        // square anchored at left and top. setBounds must run before draw, because bounds is only
        // created here.
        super.setBounds(left, top, left + diameter, top + diameter);
        bounds = new RectF(left, top, left + diameter, top + diameter);
    }

    @Override
    public void draw(Canvas canvas) {
        // diameter / 2 is integer division, so an odd diameter such as 91 gives a radius of 45.
        canvas.drawRoundRect(bounds, diameter / 2, diameter / 2, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return diameter;
    }

    @Override
    public int getIntrinsicHeight() {
        return diameter;
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
