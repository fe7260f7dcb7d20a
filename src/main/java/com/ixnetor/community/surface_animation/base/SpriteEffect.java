/*
 * Replaces a sprite's own bitmap drawing, receiving the bitmap with its prepared matrix.
 */
package com.ixnetor.community.surface_animation.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public interface SpriteEffect {
    void draw(Canvas canvas, Paint paint, Bitmap bitmap, Matrix matrix);
}
