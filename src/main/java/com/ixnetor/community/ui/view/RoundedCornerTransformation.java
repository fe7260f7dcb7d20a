/*
 * Glide transformation that redraws a bitmap with rounded corners at its original size. The radius
 * is fixed in pixels at construction, and getId folds it into the cache key so that different
 * radii are cached apart.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation {
    /**
     * Per instance, so instances with different dp values each draw with their own radius.
     */
    private float radius = 0f;

    public RoundedCornerTransformation(Context context, int dp) {
        super(context);
        // Converts dp to pixels with the system display density; the passed context plays no part
        // in this. Example: 4dp at density 3 gives 12.0.
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result has the source's own size.
        return cornerCrop(pool, toTransform);
    }

    private Bitmap cornerCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of matching size and config when one exists; otherwise one is
        // allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted, so the cut-off corners stay transparent in the
        // ARGB_8888 result.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // With a 12.0 radius, the key is the class name followed by 12.
        return getClass().getName() + Math.round(radius);
    }
}
