/*
 * Blurs a bitmap with a normalized Gaussian kernel applied horizontally and then vertically. It
 * always returns a new ARGB_8888 bitmap and leaves the source unchanged.
 */
package com.ixnetor.community.utils;

import android.graphics.Bitmap;

/**
 * 高斯模糊：可分离的高斯核，先横向后纵向，返回新图。
 */
public class GaussBlur {

	public static Bitmap blur(Bitmap source, int radius) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		// A radius of 0 or less skips blurring, so the result is a plain ARGB_8888 copy.
		if (radius > 0) {
			float[] kernel = kernel(radius);
			int[] tmp = new int[w * h];
			pass(pixels, tmp, w, h, kernel, radius, true);
			pass(tmp, pixels, w, h, kernel, radius, false);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	private static float[] kernel(int radius) {
		// Sigma grows with the radius. For example, radius 3 gives sigma 1.5 and a kernel of 7
		// weights.
		float sigma = radius / 3f + 0.5f, sum = 0;
		float[] k = new float[radius * 2 + 1];
		for (int i = -radius; i <= radius; i++) {
			// i * i is computed as an integer and then divided as a float, so the weights are
			// exp(-i²/(2σ²)).
			k[i + radius] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
			sum += k[i + radius];
		}
		for (int i = 0; i < k.length; i++) {
			// Dividing by the sum makes the weights add to 1, which keeps overall brightness.
			k[i] /= sum;
		}
		return k;
	}

	private static void pass(int[] in, int[] out, int w, int h, float[] k, int radius, boolean horizontal) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float a = 0, r = 0, g = 0, b = 0;
				for (int i = -radius; i <= radius; i++) {
					// Taps outside the image are clamped to the nearest edge pixel, which repeats
					// the border rather than darkening it.
					int sx = horizontal ? Math.min(w - 1, Math.max(0, x + i)) : x;
					int sy = horizontal ? y : Math.min(h - 1, Math.max(0, y + i));
					int p = in[sy * w + sx];
					float f = k[i + radius];
					a += (p >>> 24) * f;
					r += ((p >> 16) & 0xff) * f;
					g += ((p >> 8) & 0xff) * f;
					b += (p & 0xff) * f;
				}
				// Each weighted channel sum is truncated toward zero by the cast.
				out[y * w + x] = ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
			}
		}
	}
}
