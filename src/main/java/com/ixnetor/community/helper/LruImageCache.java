/*
 * Adapts Android's LruCache to ImageCache; the least recently used bitmaps are evicted once their
 * total bytes exceed maxBytes.
 */
package com.ixnetor.community.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Memory cache of bitmaps by url, bounded by their byte size. */
public class LruImageCache extends ImageCache {
    private final LruCache<String, Bitmap> cache;

    public LruImageCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Row bytes times height: a 100 by 100 ARGB_8888 bitmap has 400 row bytes, so it
                // counts as 40000 bytes.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public Bitmap get(String url) {
        return cache.get(url);
    }

    @Override
    public void put(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
