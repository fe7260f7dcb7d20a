/*
 * Generates falling particles for the cheers effect, and each getSprites call advances them by one
 * frame. Live sprites move down by their frame level. Once a sprite's y reaches limit, it goes
 * back to the RandomFrameProvider. Every third call, a batch of zero to seven new sprites is taken
 * from the provider and placed at a random x just above the top edge. After setFading(true), a
 * shared fade factor shrinks on each call and multiplies every live sprite's alpha.
 */
package com.ixnetor.community.ui.view.giftanimation.cheers;

import com.ixnetor.community.surface_animation.base.ParticleSource;
import com.ixnetor.community.surface_animation.base.Sprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleEmitter implements ParticleSource
{
	private RandomFrameProvider pool;
	private List<Sprite> particles;
	private int width, limit;
	private Random random;
	private int spawnInterval;
	private int frameCounter;
	
	private float fadeLevel = 1;
	private boolean fading;

	public ParticleEmitter(int w, int limit)
	{
		random = new Random();
		particles = new ArrayList<Sprite>();
		pool = new RandomFrameProvider();
		width = w;
		this.limit = limit;
		spawnInterval = 3;
	}
	
	public void setFading(boolean fading)
	{
		this.fading = fading;
	}

	@Override
	public List<Sprite> getSprites()
	{
		int count = random.nextInt(8);
		
		int size = particles.size();
		
		// lower the fade level step by step while fading
		if(fading && fadeLevel >= 0.05f)
		{
			fadeLevel -= 0.05f;
		}
		
		for (int i = 0; i < size; i++)
		{
			IndexedFrameSprite sprite = (IndexedFrameSprite) particles.get(i);
			sprite.moveY(sprite.getFrameLevel());
			if (sprite.getY() >= limit)
			{
				pool.release((IndexedFrameSprite) particles.remove(i));
				// Removing at i shifts the later sprites left, so i and size step back to avoid
				// skipping one.
				i--;
				size--;
			}
			else if(fading)
			{
				sprite.setAlpha(Math.max(0, (int)(sprite.getAlpha() * fadeLevel)));
			}
		}

		frameCounter++;
		if (frameCounter == spawnInterval)
		{
			for (int i = 0; i < count; i++)
			{
				IndexedFrameSprite sprite = (IndexedFrameSprite) pool.acquire();
				sprite.setFrameLevel(random.nextInt(15) + 15);
				int pw = sprite.getWidth(), ph = sprite.getHeight();
				// x lies in [0, width - pw), which keeps the whole sprite inside the emitter
				// width.
				sprite.setX(random.nextInt(width - pw));
				sprite.setY(-ph);
				particles.add(sprite);
			}
			frameCounter = 0;
		}

		return particles;
	}
}
