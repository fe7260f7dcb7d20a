/*
 * Caches bitmaps by URL in a HashMap of soft references, so the garbage collector may reclaim them
 * under memory pressure. getBitmap returns null both for unknown URLs and for reclaimed bitmaps,
 * and a cleared entry stays in the map until that URL is put again.
 */
package com.ixnetor.community.helper;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * description：软引用 Bitmap 缓存
 */

public class SoftBitmapCache extends BitmapCache {

    private HashMap<String, SoftReference<Bitmap>> cache;

    public SoftBitmapCache() {
        cache = new HashMap<>();
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, new SoftReference<>(bitmap));
    }

    @Override
    public Bitmap getBitmap(String url) {
        SoftReference<Bitmap> reference = cache.get(url);
        return reference == null ? null : reference.get();
    }

}
