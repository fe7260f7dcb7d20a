/*
 * Lazily loads and memoizes the red wine gift's bitmaps, each keyed by its path under the
 * gift_effect/red_wine asset folder. Each getter looks the key up in one HashMap and, on a miss,
 * decodes the asset at ARGB_4444, scales it to the screen density and stores it under the same
 * key. As an Updatable, update() empties the map, so every later getter call decodes its bitmap
 * again.
 */
package com.ixnetor.community.ui.view.giftanimation.cheers;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.surface_animation.base.Updatable;
import com.ixnetor.community.utils.BitmapUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class BitmapCache implements Updatable
{
	/**
	 * shared instance, created on first use
	 */
	private static BitmapCache instance;

	private Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static BitmapCache getInstance()
	{

		if (instance == null)
		{
			instance = new BitmapCache();
		}
		return instance;
	}

	public Bitmap getFrameBackground()
	{
		// If loading fails, null is stored under the key, so the next call misses again and
		// retries the load; the other getters follow the same pattern.
		Bitmap bm = cache.get("others/frame_background.png");
		if (bm == null)
		{
			bm = loadBitmap("others/frame_background.png");
			cache.put("others/frame_background.png", bm);
		}
		return bm;
	}

	public Bitmap getFrameFront()
	{
		Bitmap bm = cache.get("others/frame_front.png");
		if (bm == null)
		{
			bm = loadBitmap("others/frame_front.png");
			cache.put("others/frame_front.png", bm);
		}
		return bm;
	}

	public Bitmap getFlower()
	{
		Bitmap bm = cache.get("others/flower.png");
		if (bm == null)
		{
			bm = loadBitmap("others/flower.png");
			cache.put("others/flower.png", bm);
		}
		return bm;
	}

	public Bitmap getBottle()
	{
		Bitmap bm = cache.get("others/bottle.png");
		if (bm == null)
		{
			bm = loadBitmap("others/bottle.png");
			cache.put("others/bottle.png", bm);
		}
		return bm;
	}

	public Bitmap getJiubei()
	{
		Bitmap bm = cache.get("others/jiubei.png");
		if (bm == null)
		{
			bm = loadBitmap("others/jiubei.png");
			cache.put("others/jiubei.png", bm);
		}
		return bm;
	}

	public Bitmap getLiquid(int index)
	{
		// The index is not padded to a fixed width: index 3 maps to liquid/00003.png but index 12
		// to liquid/000012.png.
		Bitmap bm = cache.get("liquid/0000" + index + ".png");
		if (bm == null)
		{
			bm = loadBitmap("liquid/0000" + index + ".png");
			cache.put("liquid/0000" + index + ".png", bm);
		}
		return bm;
	}

	public Bitmap getPetal(int index)
	{
		Bitmap bm = cache.get("petal/petal" + index + ".png");
		if (bm == null)
		{
			bm = loadBitmap("petal/petal" + index + ".png");
			cache.put("petal/petal" + index + ".png", bm);
		}
		return bm;
	}

	@Override
	public void update()
	{
		cache.clear();
	}

	private Bitmap loadBitmap(String fileName)
	{
		// ARGB_4444 stores two bytes per pixel, half of ARGB_8888, at the cost of colour depth.
		return loadBitmap(fileName, Bitmap.Config.ARGB_4444);
	}

	private Bitmap loadBitmap(String fileName, Bitmap.Config config)
	{
		Bitmap bm = null;
		try
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = config;
			DisplayMetrics metrics = YzApplication.appContext.getResources().getDisplayMetrics();
			bm = BitmapFactory.decodeStream(YzApplication.appContext.getAssets().open("gift_effect/red_wine/" + fileName), null, opts);
			// The target width is density / 2 times the decoded width, truncated to int: at
			// density 3.0 a 200 px wide image becomes 300 px, and at density 2.0 it stays 200 px.
			bm = BitmapUtils.zoomBitmapByWidth(bm, (int) (metrics.density / 2 * bm.getWidth()));
		}
		catch (IOException e)
		{
			// For a missing or unreadable asset the stack trace is printed and null is returned.
			e.printStackTrace();
		}
		return bm;
	}
}
