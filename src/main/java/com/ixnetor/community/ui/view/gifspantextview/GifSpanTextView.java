/*
 * A TextView that animates GIFs embedded as GifSpans by making itself the callback of their
 * drawables. Each setText detaches the drawables of the outgoing text's spans and attaches those
 * of the incoming text's spans before handing the text to TextView. GIF frame events then arrive
 * in invalidateDrawable, scheduleDrawable and unscheduleDrawable. There they redraw the whole view
 * and run frame tasks through the view's own message queue, while any other drawable gets
 * TextView's usual handling.
 */
package com.ixnetor.community.ui.view.gifspantextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import pl.droidsonroids.gif.GifDrawable;

public class GifSpanTextView extends TextView {
    public GifSpanTextView(Context context) {
        super(context);
    }

    public GifSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // getText still returns the previous text here, so its GIFs are detached before
        // super.setText replaces it; otherwise they would go on redrawing a view that no longer
        // shows them.
        CharSequence charSequence = getText();
        if (!TextUtils.isEmpty(charSequence) && charSequence instanceof Spannable) {
            Spannable spannable = (Spannable) charSequence;
            GifSpan[] gifSpans = spannable.getSpans(0, spannable.length(), GifSpan.class);
            if (gifSpans != null) {
                for (GifSpan span : gifSpans) {
                    GifDrawable drawable = span.getGifDrawable();
                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                }
            }
        }
        // Only Spannable text can hold GifSpans; plain strings, null or empty text attach nothing.
        if (!TextUtils.isEmpty(text) && text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            GifSpan[] gifSpans = spannable.getSpans(0, spannable.length(), GifSpan.class);
            if (gifSpans != null) {
                for (GifSpan span : gifSpans) {
                    if (span.getGifDrawable() != null) {
                        span.getGifDrawable().setCallback(this);
                    }
                }
            }
        }
        super.setText(text, type);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // A span's drawable is not one of the view's own drawables, so each GIF frame redraws the
        // whole view instead.
        if (drawable instanceof GifDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who instanceof GifDrawable) {
            // The GIF's next-frame task is posted on this view's message queue, and
            // unscheduleDrawable removes it from that same queue with removeCallbacks.
            postDelayed(what, when);
        } else {
            super.scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who instanceof GifDrawable) {
            removeCallbacks(what);
        } else {
            super.unscheduleDrawable(who, what);
        }
    }
}
