/*
 * A singleton LRU cache of decoded lobster animation frames, keyed by strings whose first number
 * chooses how the bitmap is built. On a miss getBitmap decodes asset images found through
 * GiftResourcePaths, scaled by screen density. For types 2 and 4 it draws a highlight layer over a
 * claw frame into a new ARGB_4444 bitmap. Size is counted in bytes against a quarter of the VM's
 * max heap, and update from Updatable empties the cache.
 */
package com.ixnetor.community.ui.view.giftanimation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.surface_animation.base.Updatable;
import com.ixnetor.community.utils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

public class GiftBitmapCache extends LruCache<String, Bitmap>
        implements Updatable {
    private Matrix matrix = new Matrix();
    private AssetManager assets = YzApplication.appContext.getAssets();
    private static GiftBitmapCache instance;

    public static GiftBitmapCache getInstance() {
        // Created on first call.
        if (instance == null) {
            instance = new GiftBitmapCache();
        }
        return instance;
    }

    private GiftBitmapCache() {
        // The limit is in bytes, matching sizeOf; e.g. a 256 MB max heap gives a 64 MB cache.
        super((int) (Runtime.getRuntime().maxMemory() / 4));
    }

    // key的格式为 "类型-序号[-序号]"
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = get(key);
        if (bitmap == null) {
            // "0" is down frame 0; "1-n" is down frame n; "2-n" is claw frame 0 under highlight n;
            // "3-n" is claw frame n; "4-a-b" is claw frame a under highlight b. Any other type
            // leaves bitmap null and nothing is cached.
            String[] split = key.split("-");
            int resourceType = Integer.parseInt(split[0]);
            int resourceId;
            if (resourceType == 0) {
                bitmap = decodeArgb4444(GiftResourcePaths.getLobsterDownIcon(0));
            }
            else if (resourceType == 1) {
                resourceId = Integer.parseInt(split[1]);
                bitmap = decodeArgb4444(GiftResourcePaths.getLobsterDownIcon(resourceId));
            }
            else if (resourceType == 2) {
                resourceId = Integer.parseInt(split[1]);
                Bitmap lobsterDown = decodeArgb4444(GiftResourcePaths.getLobsterClawMoveIcon(0));
                Bitmap lobsterHighlight = decodeAsset(GiftResourcePaths.getLobsterHighlightIcon(resourceId), Bitmap.Config.ARGB_8888);
                // The composite takes the claw frame's size, and the highlight is drawn over it at
                // 0,0 and clipped to it. Both sources are recycled because only the composite is
                // kept.
                bitmap = Bitmap.createBitmap(lobsterDown.getWidth(), lobsterDown.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(lobsterDown, 0, 0, null);
                canvas.drawBitmap(lobsterHighlight, 0, 0, null);
                lobsterDown.recycle();
                lobsterHighlight.recycle();
            }
            else if (resourceType == 3) {
                resourceId = Integer.parseInt(split[1]);
                bitmap = decodeArgb4444(GiftResourcePaths.getLobsterClawMoveIcon(resourceId));
            }
            else if (resourceType == 4) {
                int lobsterIndex = Integer.parseInt(split[1]);
                int moneyIndex = Integer.parseInt(split[2]);
                Bitmap lobsterDown = decodeArgb4444(GiftResourcePaths.getLobsterClawMoveIcon(lobsterIndex));
                Bitmap lobsterHighlight = decodeAsset(GiftResourcePaths.getLobsterHighlightIcon(moneyIndex), Bitmap.Config.ARGB_8888);
                bitmap = Bitmap.createBitmap(lobsterDown.getWidth(), lobsterDown.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(lobsterDown, 0, 0, null);
                canvas.drawBitmap(lobsterHighlight, 0, 0, null);
                lobsterDown.recycle();
                lobsterHighlight.recycle();
            }
        }
        if (bitmap != null)
            put(key, bitmap);
        return bitmap;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return getBitmapSize(key, value);
    }

    protected int getBitmapSize(String key, Bitmap bitmap) {
        // Counted as bytes; e.g. 200 rows of a 400-pixel-wide ARGB_4444 bitmap (800 bytes per row)
        // count 160000.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    private Bitmap decodeAsset(String path, Bitmap.Config config) {
        Bitmap bitmap = null;
        BitmapFactory.Options options;
        try {
            options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            DisplayMetrics dm = YzApplication.appContext.getResources().getDisplayMetrics();
            InputStream inputStream = assets.open(path);
            Bitmap bit = BitmapFactory.decodeStream(inputStream, null, options);
            // Width is scaled by density/2, so density 2.0 keeps the asset width and density 3.0
            // gives 1.5×; e.g. a 300 px asset at density 3 becomes 450 px.
            int desireWidth = (int) (bit.getWidth() * (dm.density / 2.0F));
            bitmap = BitmapUtils.zoomBitmapByWidth(bit, desireWidth);
        } catch (IOException e) {
            // A failed open returns null, and the caller then caches nothing for that key.
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap decodeArgb4444(String path) {
        return decodeAsset(path, Bitmap.Config.ARGB_4444);
    }

    @Override
    public void update() {
        // Each call empties the whole cache.
        super.evictAll();
    }

}
