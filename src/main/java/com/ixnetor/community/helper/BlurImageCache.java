/*
 * Process-wide cache of bitmaps keyed by file path. On a miss, get loads the file's name from the
 * temporary message-picture storage directory and caches any bitmap it loads, so later calls for
 * the same path skip storage.
 */
package com.ixnetor.community.helper;

import android.graphics.Bitmap;

import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.StorageUtils;

public class BlurImageCache {

	private BitmapCache cache;

	private static BlurImageCache instance;

	private BlurImageCache() {
		cache = BitmapCache.create();
	}

	public static BlurImageCache getInstance() {
		if (instance == null) {
			synchronized (BlurImageCache.class) {
				if (instance == null) {
					instance = new BlurImageCache();
				}
			}
		}
		return instance;
	}

	public void put(String filePath, Bitmap value) {
		cache.putBitmap(filePath, value);
	}

	/**
	 * Returns null for a null path, or when neither the cache nor storage yields a bitmap. Only
	 * the text after the last '/' is used for the storage lookup, so "/a/b/c.jpg" loads "c.jpg". A
	 * path with no '/' is used whole, because lastIndexOf returns -1 and substring(0) keeps
	 * everything.
	 */
	public Bitmap get(String filePath) {
		if (filePath == null) {
			return null;
		} else {
			Bitmap bmp;
			if (cache.getBitmap(filePath) == null) {
				Logger.logInfo("BlurImageCache--->> fileName:" + filePath.substring(filePath.lastIndexOf("/") + 1));
				bmp = StorageUtils.loadBitmap(StorageUtils.StorageType.PUB_DIR_MSG_PIC_TEMP,
						filePath.substring(filePath.lastIndexOf("/") + 1));
				if (bmp != null) {
					put(filePath, bmp);
				}
			} else {
				bmp = cache.getBitmap(filePath);
			}
			return bmp;
		}
	}
}
