/*
 * Draws the bitmap from BitmapCache's getBottle; CheersAnimationView moves and tilts its one
 * instance as the cup.
 */
package com.ixnetor.community.ui.view.giftanimation.cheers;

import android.graphics.Bitmap;

import com.ixnetor.community.surface_animation.base.Sprite;

public class GlassSprite extends Sprite {

    @Override
    public Bitmap loadBitmap() {
        return BitmapCache.getInstance().getBottle();
    }

}
