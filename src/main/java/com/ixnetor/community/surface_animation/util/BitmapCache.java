/*
 * Process-wide LRU bitmap cache whose capacity is a quarter of the maximum heap, measured in
 * bytes.
 */
package com.ixnetor.community.surface_animation.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache extends LruCache<String,Bitmap>{


    @Override
    protected int sizeOf(String key, Bitmap value) {

        return sizeOfBitmap(key, value);
    }

    private static BitmapCache instance;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public BitmapCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 4));
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // Byte size: a 100 x 100 ARGB_8888 bitmap has 400 row bytes, so it costs 40,000.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }
}
