/*
 * Replaces a text range with a bitmap picture of that same text on a white background, so the
 * range draws as one opaque block. getSize measures the range and stores its bounds, getDrawable
 * paints the bitmap from those bounds, and draw reuses a weakly held drawable, rebuilding it only
 * after it has been collected. getSize must therefore run before draw. SpanBean lets callers
 * attach a name to the span.
 */
package com.ixnetor.community.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

public class TextSpan extends ReplacementSpan {
    private WeakReference<Drawable> mDrawableRef;
    private SpanBean obj;
    private Rect bounds;

    public TextSpan() {
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = new Rect();
        // The returned width is the tight text bounds, so the span takes exactly the ink width of
        // the range.
        paint.getTextBounds(text.toString(), start, end, rect);
        this.bounds = rect;
        return rect.width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y /*baseline*/, int bottom, Paint paint) {
        Drawable b = getCachedDrawable(text, start, end, x, top, y, bottom, paint);
        b.draw(canvas);
    }

    public Drawable getDrawable(CharSequence text, int start, int end, float x, int top, int y /*baseline*/, int bottom, Paint paint) {
        Bitmap bmp = Bitmap.createBitmap(bounds.width(), bottom - top, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        // The baseline is the bounds height minus the line's extent below the baseline, plus 5 px.
        // With a bounds height of 30 and bottom 8 px under y, the text draws at baseline 27.
        canvas.drawText(text, start, end, 0, bounds.height() - (bottom - y) + 5, paint);
        Drawable br = new BitmapDrawable(bmp);
        // Bounds use the x and top of this draw; getCachedDrawable moves them to the position of
        // each later draw.
        br.setBounds((int) x, top, (int) (bmp.getWidth() + x), top + bmp.getHeight());
        return br;
    }

    private Drawable getCachedDrawable(CharSequence text, int start, int end, float x, int top, int y /*baseline*/, int bottom, Paint paint) {
        Drawable d = null;
        // While the reference holds, the same drawable is reused, painted from whatever text it
        // was first built with.
        if (mDrawableRef != null) d = mDrawableRef.get();
        if (d == null) {
            d = getDrawable(text, start, end, x, top, y, bottom, paint);
            mDrawableRef = new WeakReference<Drawable>(d);
        }
        Rect r = d.getBounds();
        d.setBounds((int) x, top, (int) (r.width() + x), top + r.height());
        return d;
    }

    public SpanBean getObj() {
        return obj;
    }

    public void setObj(SpanBean obj) {
        this.obj = obj;
    }

    public static class SpanBean {
        private String name;

        public SpanBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
