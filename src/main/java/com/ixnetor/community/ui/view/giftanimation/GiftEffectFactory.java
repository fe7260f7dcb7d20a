/*
 * Supplies HeartSprite instances to the inherited ObjectPool: createObject delegates to newEffect,
 * which a subclass can override to pool a HeartSprite subclass.
 */
package com.ixnetor.community.ui.view.giftanimation;

import com.ixnetor.community.surface_animation.base.ObjectPool;
import com.ixnetor.community.ui.view.giftanimation.effect.cupid.HeartSprite;

public class GiftEffectFactory extends ObjectPool
{
	@Override
	protected Object createObject()
	{
		return newEffect();
	}
	
	protected HeartSprite newEffect()
	{
		return new HeartSprite();
	}
}
