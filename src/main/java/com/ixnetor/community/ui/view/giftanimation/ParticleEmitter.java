/*
 * Builds a falling stream of HeartSprite particles. Each getSprites call moves every live particle
 * down by its own level and returns sprites that pass lifeLimit to a GiftEffectFactory pool. It
 * also updates each sprite's alpha and, on every spawnInterval-th call, adds up to seven new
 * particles above the top edge. Alpha pulses between 51 and 255, or, once fading is on, is scaled
 * each call by a shrinking factor. setStopped only blocks spawning, and the returned list is the
 * emitter's own live list.
 */
package com.ixnetor.community.ui.view.giftanimation;

import com.ixnetor.community.surface_animation.base.ParticleSource;
import com.ixnetor.community.surface_animation.base.Sprite;
import com.ixnetor.community.ui.view.giftanimation.effect.cupid.HeartSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleEmitter implements ParticleSource {
	private List<Sprite> particles;
	private int frameCount;
	private Random random;
	private int width;
	private int lifeLimit;
	private int spawnInterval;
	private boolean fading;
	private float fadeFactor = 1f;
	private GiftEffectFactory particlePool;

	public ParticleEmitter(int width, int lifeLimit) {
		random = new Random();
		particles = new ArrayList<Sprite>();
		particlePool = new GiftEffectFactory();
		this.width = width;
		this.lifeLimit = lifeLimit;
		spawnInterval = 3; /* 每间隔3帧绘制一批 */
	}

	/**
	 * 设置粒子渐隐处理
	 */
	public void setFading(boolean fading) {
		this.fading = fading;
	}

	private boolean stopped;

	/** 停止产生新的粒子，已有的继续飘完 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	@Override
	public List<Sprite> getSprites() {
		// 本次画多少个
		int count = random.nextInt(8);

		int size = particles.size();

		// While fading, the factor drops 0.05 per call and stops dropping once below 0.05, so it
		// never goes negative; each particle is multiplied by the current factor every call, so
		// the dimming compounds.
		if (fading) {
			if (fadeFactor >= 0.05f)
				fadeFactor -= 0.05f;
		}
		// 将所有状态需要改变的，进行处理
		for (int i = 0; i < size; ++i) {
			HeartSprite sprite = (HeartSprite) particles.get(i);
			sprite.moveY(sprite.getLevel());
			if (sprite.getY() >= lifeLimit) {
				// 当粒子飘的高度大于设定值后，销毁
				particlePool.release((HeartSprite) particles.remove(i));
				// remove shifts later elements left, so i and size step back to revisit the same
				// index and stay within the shortened list.
				--i;
				--size;
			} else if (fading) {
				// 粒子渐隐处理
				sprite.setAlpha(Math.max(0, (int) (sprite.getAlpha() * fadeFactor)));
			} else {
				// active marks a rising alpha: it climbs 5 per call to 255, then falls 5 per call
				// to 51 and flips back.
				if (sprite.isActive()) {
					sprite.setAlpha(Math.min(sprite.getAlpha() + 5, 255));
					if (sprite.getAlpha() == 255)
						sprite.setActive(false);
				} else {
					sprite.setAlpha(Math.max(sprite.getAlpha() - 5, 51));
					if (sprite.getAlpha() == 51)
						sprite.setActive(true);
				}
			}
		}

		++frameCount;

		// With spawnInterval 3, a batch of 0 to 7 sprites (the count drawn above) is added on
		// every third call.
		if (frameCount == spawnInterval && !stopped) {
			for (int i = 0; i < count; ++i) {
				HeartSprite sprite = (HeartSprite) particlePool.acquire();
				// The scale is 0.5 to 0.9 in 0.1 steps and alpha is 51 to 254; sprites brighter
				// than 102 start rising.
				float scale = (5 + random.nextInt(5)) * 0.1f;
				int alpha = 51 + random.nextInt(204);
				sprite.setScaleX(scale);
				sprite.setScaleY(scale);
				if (fading) {
					sprite.setAlpha(Math.max(0, (int) (alpha * fadeFactor)));
				} else {
					sprite.setAlpha(alpha);
				}
				sprite.setActive(alpha > 102);
				sprite.setLevel(15 + random.nextInt(15));
				int w = sprite.getWidth();
				int h = sprite.getHeight();
				// nextInt needs width greater than the sprite width, or it throws
				// IllegalArgumentException.
				int x = random.nextInt(width - w);

				sprite.setX(x);
				sprite.setY(-h);
				particles.add(sprite);
			}
			frameCount = 0;
		}
		return particles;
	}
}
