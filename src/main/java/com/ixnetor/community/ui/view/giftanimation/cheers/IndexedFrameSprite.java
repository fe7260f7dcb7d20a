/*
 * Draws one petal bitmap that BitmapCache's getPetal selects by the index fixed at construction,
 * and stores an integer frameLevel for callers. RandomFrameProvider creates these with index 0, 1
 * or 2.
 */
package com.ixnetor.community.ui.view.giftanimation.cheers;

import android.graphics.Bitmap;

import com.ixnetor.community.surface_animation.base.Sprite;

public class IndexedFrameSprite extends Sprite {

    private int index;
    private int frameLevel;

    public IndexedFrameSprite(int index) {
        this.index = index;
    }

    public int getFrameLevel() {
        return frameLevel;
    }

    public void setFrameLevel(int frameLevel) {
        this.frameLevel = frameLevel;
    }

    @Override
    public Bitmap loadBitmap() {
        return BitmapCache.getInstance().getPetal(index);
    }
}
