/*
 * Draws the bitmap from BitmapCache's getFlower; CheersAnimationView places its one instance, the
 * plate, lowest of all.
 */
package com.ixnetor.community.ui.view.giftanimation.cheers;

import android.graphics.Bitmap;

import com.ixnetor.community.surface_animation.base.Sprite;

public class CupSprite extends Sprite {

    @Override
    public Bitmap loadBitmap() {
        return BitmapCache.getInstance().getFlower();
    }

}
