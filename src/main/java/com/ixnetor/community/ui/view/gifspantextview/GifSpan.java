/*
 * An ImageSpan that keeps its GifDrawable, so the view showing the text can reach the animated
 * drawable and set its callbacks.
 */
package com.ixnetor.community.ui.view.gifspantextview;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Gif专用的span
 */
public class GifSpan extends ImageSpan {

    // Gif的drawable对象
    private GifDrawable gifDrawable;

    @Override
    // 重写getDrawable,返回Gif的drawable
    public Drawable getDrawable() {
        return getGifDrawable();
    }

    /**
     * The same drawable goes to ImageSpan and into the field, and getDrawable returns the field,
     * so drawing uses the instance whose callback is set.
     */
    public GifSpan(GifDrawable drawable) {
        super(drawable);
        this.gifDrawable = drawable;
    }

    // 获取gifdrawable对象
    public GifDrawable getGifDrawable() {
        return gifDrawable;
    }
}
