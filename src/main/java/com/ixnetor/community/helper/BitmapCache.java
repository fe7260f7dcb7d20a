/*
 * Abstract URL-keyed bitmap cache whose create() returns BitmapMemoryCache on API 12 and above,
 * otherwise SoftBitmapCache.
 */
package com.ixnetor.community.helper;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * 图片缓存管理的抽象类
 */
public abstract class BitmapCache {
	
	public abstract Bitmap getBitmap(String url);
	
	public abstract void putBitmap(String url, Bitmap bitmap);
	
	public static BitmapCache create() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			// The cast applies to maxMemory() before dividing, so a 67108864-byte heap yields
			// 8388608.
			int memClass = (int) Runtime.getRuntime().maxMemory() / 8;
			return new BitmapMemoryCache(memClass);
		} else{
			return new SoftBitmapCache();
		}
	}
}
