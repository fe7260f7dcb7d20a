/*
 * Chooses an image cache by platform level: API 12 and up get an LruImageCache sized to an eighth
 * of the maximum heap, and older versions get a SoftImageCache.
 */
package com.ixnetor.community.helper;

import android.graphics.Bitmap;
import android.os.Build;

public abstract class ImageCache {

	public static ImageCache newInstance() {
		ImageCache cache = null;
		// Api level 12 adds LruCache
		if (Build.VERSION.SDK_INT >= 12) {
			int MEM_CACHE_DIVIDER = 8;
			int maxMemory = (int) Runtime.getRuntime().maxMemory() / MEM_CACHE_DIVIDER;
			cache = new LruImageCache(maxMemory);
		} else {
			cache = new SoftImageCache();
		}
		return cache;
	}

	public abstract Bitmap get(String url);

	public abstract void put(String url, Bitmap bitmap);
}
