/*
 * Blurs a bitmap with a box filter: one pass along rows, then one along columns, each averaging
 * channels over a window of radius pixels on both sides.
 */
package com.ixnetor.community.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊：横竖两遍盒式模糊
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // Without reuse, a mutable copy is blurred and the input stays untouched.
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        // A radius below 1 returns null instead of a bitmap.
        if (radius < 1) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The row pass uses len = w, lines = h, step 1 and stride w. The column pass swaps these,
        // so len = h, lines = w, step w and stride 1, and writes its result back into pix.
        pass(pix, tmp, w, h, 1, w, radius);
        pass(tmp, pix, h, w, w, 1, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // blurs each line of len pixels (step apart); lines are stride apart
    private static void pass(int[] in, int[] out, int len, int lines, int step, int stride, int r) {
        for (int l = 0; l < lines; l++) {
            int base = l * stride;
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n shrinks there. With r = 2 at i = 0 only
                // k = 0..2 are summed, giving n = 3. Cost grows with width × height × radius.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                }
                // Integer division truncates each channel average, which keeps it within 0..255.
                out[base + i * step] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
