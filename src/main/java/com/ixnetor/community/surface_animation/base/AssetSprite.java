/*
 * Sprite whose frames are image paths: each draw takes the path at frameIndex and serves it from
 * the shared BitmapCache. On a miss it loads the path with BitmapLoader and caches a non-null
 * result, so later draws reuse it.
 */
package com.ixnetor.community.surface_animation.base;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixnetor.community.surface_animation.util.BitmapCache;
import com.ixnetor.community.surface_animation.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class AssetSprite extends Sprite {

   protected List<String> bitmapPaths;
    private AssetManager assets;

    public AssetSprite(float x, float y) {
        super(x, y);
        bitmapPaths = new ArrayList<>();
        // Reads the static context that WorldSurfaceView sets on initialize and clears on detach,
        // so construct only while such a view is attached.
        assets=WorldSurfaceView.getSurfaceContext().getAssets();
    }

    public AssetSprite() {
        this(0, 0);
    }
    public void setBitmapPaths(List<String> bitmapPaths) {
        this.bitmapPaths.clear();
        this.bitmapPaths.addAll(bitmapPaths);
    }

    public void addBitmapPath(String bitmapUrl) {
        this.bitmapPaths.add(bitmapUrl);
    }
    @Override
    public Bitmap loadBitmap() {
        Bitmap bitmap = null;
        String bitmapUrl;
        // frameIndex must be a valid index into bitmapPaths; a null or empty path gives no bitmap,
        // so draw skips this frame.
        if(TextUtils.isEmpty(this.bitmapPaths.get(frameIndex))){
            bitmap=null;
        }else {
            bitmapUrl=bitmapPaths.get(frameIndex);
            bitmap = BitmapCache.getInstance().get(bitmapUrl);
            if(bitmap==null){
                bitmap= BitmapLoader.loadBitmap(bitmapUrl);
                if(bitmap!=null){
                    BitmapCache.getInstance().put(bitmapUrl, bitmap);
                }
            }
        }

        return bitmap;
    }

}
