/*
 * Object pool whose createObject builds a new IndexedFrameSprite with a petal index drawn
 * uniformly from 0, 1 and 2.
 */
package com.ixnetor.community.ui.view.giftanimation.cheers;

import com.ixnetor.community.surface_animation.base.ObjectPool;

import java.util.Random;

public class RandomFrameProvider extends ObjectPool {

    Random random = new Random();

    @Override
    protected Object createObject() {
        return createSprite();
    }

    protected IndexedFrameSprite createSprite() {
        return new IndexedFrameSprite(random.nextInt(3));
    }

}
