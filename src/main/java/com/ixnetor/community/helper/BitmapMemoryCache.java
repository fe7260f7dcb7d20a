/*
 * In-memory LRU bitmap cache keyed by string. Each entry is weighed by its pixel bytes, so maxSize
 * is a byte budget rather than an entry count.
 */
package com.ixnetor.community.helper;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.util.LruCache;

@TargetApi(12)
public class BitmapMemoryCache extends BitmapCache {

    private LruCache<String, Bitmap> cache;

    public BitmapMemoryCache(int maxSize) {
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                // Row bytes times height is the pixel-buffer size: a 100x50 ARGB_8888 bitmap
                // counts 400 * 50 = 20000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    @Override
    public Bitmap getBitmap(String key) {
        // A null key short-circuits to null, because LruCache.get rejects a null key with an
        // exception.
        return key == null ? null : cache.get(key);
    }

}
