/*
 * Decodes an asset image and rescales it by the device density relative to 320 dpi; it returns
 * null when no surface context exists or the asset cannot be opened.
 */
package com.ixnetor.community.surface_animation.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.ixnetor.community.surface_animation.base.WorldSurfaceView;

import java.io.IOException;

public class BitmapLoader {

    private static Matrix scaleMatrix;

    public static Bitmap loadBitmap(String path) {
        if (WorldSurfaceView.getSurfaceContext() != null) {
            if (scaleMatrix == null) {
                // Example: 480 dpi gives a scale of 1.5; at exactly 320 dpi no matrix is kept, so
                // this check repeats on each call and the decoded bitmap is returned unscaled.
                float scale = WorldSurfaceView.getSurfaceContext().getResources().getDisplayMetrics().densityDpi / 320.0f;
                if (scale != 1.0f) {
                    scaleMatrix = new Matrix();
                    scaleMatrix.postScale(scale, scale);
                }
            }
            AssetManager assetManager = WorldSurfaceView.getSurfaceContext().getAssets();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(assetManager.open(path));
                if (scaleMatrix == null) {
                    return bitmap;
                }
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
