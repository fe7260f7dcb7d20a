/*
 * Plays the shoes gift with the same onFinished-driven chain as the ring. The shoe group starts
 * half off the left edge with its bottom at bounds.top. It runs a 500 ms move from
 * createExitAnimation followed by an 8-frame property animation. Then four star sprites fade in
 * over 250 ms and blink while a 2000 ms delay runs, after which the group fades out and stopLater
 * is called. The state field tells onFinished which stage just ended, and the static arrays are
 * read in parallel, one index per star.
 */
package com.ixnetor.community.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.ixnetor.community.surface_animation.animation.AnimationListener;
import com.ixnetor.community.surface_animation.animation.AnimationSet;
import com.ixnetor.community.surface_animation.animation.BaseAnimation;
import com.ixnetor.community.surface_animation.animation.DelayAnimation;
import com.ixnetor.community.surface_animation.animation.FloatAnimation;
import com.ixnetor.community.surface_animation.animation.GiftAnimation;
import com.ixnetor.community.surface_animation.animation.MoveAnimation;
import com.ixnetor.community.surface_animation.animation.SpritePropertyAnimation;
import com.ixnetor.community.surface_animation.animation.ValueChangeListener;
import com.ixnetor.community.surface_animation.base.AssetSprite;
import com.ixnetor.community.surface_animation.base.GroupSprite;

public class ShoesGiftAnimation extends GiftAnimation implements
		AnimationListener {
	public ShoesGiftAnimation(Activity activity) {
		super(activity, GiftBitmapCache.getInstance());
	}

	// ==================== 动画阶段 ==================== //
	private static final int STATE_MOVING = 0;
	private static final int STATE_APPEAR = 1;
	private static final int STATE_BLINK = 2;
	private static final int STATE_DISMISS = 3;
	/**
	 * Advanced at the start of each onFinished branch, before the next stage's animations are
	 * created.
	 */
	private int state = STATE_MOVING;
	// ==================== 基础图像 ==================== //
	private GroupSprite spriteGroup;
	private AssetSprite[] shoeSprites;
	// ==================== 常量 ==================== //
	private static final String shoeImagePath;
	static {
		shoeImagePath =GiftResourcePaths.getGlassShoesDir()+"icon_gift_shoes.png";
	}

	// ==================== 特效效果参数 ==================== //
	private static final float[] shoeXFactors;
	private static final float[] shoeYFactors;
	private static final float[] shoeTravelOffsets;
	private static final float[] shoeScales;
	private static final float[] shoeStartAlpha;
	private static final float[] shoeEndAlpha;
	static {
		// X and Y factors place each star's centre as a fraction of the shoe group's width and
		// height.
		shoeXFactors = new float[4];
		shoeXFactors[0] = 0.76363635f;
		shoeXFactors[1] = 0.6318182f;
		shoeXFactors[2] = 0.45454547f;
		shoeXFactors[3] = 0.11818182f;

		shoeYFactors = new float[4];
		shoeYFactors[0] = 0.5642458f;
		shoeYFactors[1] = 0.5865922f;
		shoeYFactors[2] = 0.87150836f;
		shoeYFactors[3] = 0.5698324f;

		shoeTravelOffsets = new float[4];
		shoeTravelOffsets[0] = 30;
		shoeTravelOffsets[1] = 5;
		shoeTravelOffsets[2] = 20;
		shoeTravelOffsets[3] = 0;

		shoeScales = new float[4];
		shoeScales[0] = 0.55f;
		shoeScales[1] = 0.18f;
		shoeScales[2] = 0.3f;
		shoeScales[3] = 0.35f;

		// Start alphas are 153 or 229.5 (0.9 * 255) and end alphas are 255 or 153. Stars 0 and 3
		// brighten during a blink while stars 1 and 2 dim.
		shoeStartAlpha = new float[4];
		shoeStartAlpha[0] = 153;
		shoeStartAlpha[1] = 229.5f;
		shoeStartAlpha[2] = 229.5f;
		shoeStartAlpha[3] = 153;

		shoeEndAlpha = new float[4];
		shoeEndAlpha[0] = 1f * 255;
		shoeEndAlpha[1] = 0.6f * 255;
		shoeEndAlpha[2] = 0.6f * 255;
		shoeEndAlpha[3] = 1f * 255;
	}

	@Override
	protected void playAnimation() {
		final Rect bounds = getBounds();

		spriteGroup = new GroupSprite();
		AssetSprite shoeSprite = new AssetSprite();
		shoeSprite.addBitmapPath(shoeImagePath);
		spriteGroup.addChild(shoeSprite);
		spriteGroup.setWidth(shoeSprite.getWidth());
		spriteGroup.setHeight(shoeSprite.getHeight());

		// x = -width/2 puts half the group left of the screen edge, and y = top - height puts its
		// bottom edge on bounds.top.
		int x = -spriteGroup.getWidth()/2;
		int y = bounds.top - spriteGroup.getHeight();

		spriteGroup.setX(x);
		spriteGroup.setY(y);
		// ==================== 移动动画 ==================== //
		MoveAnimation moveAnimation = createExitAnimation(spriteGroup);
		moveAnimation.setFrameCount(msToFrames(500));

		// ==================== 放大动画、扭动动画 ==================== //
		SpritePropertyAnimation scaleAnimation = new SpritePropertyAnimation(spriteGroup, 0f, 30f, spriteGroup.getWidth(), spriteGroup.getHeight());
		scaleAnimation.setFrameCount(8);
		// Set to repeat once with a decelerating interpolator.
		scaleAnimation.setRepeatTimes(1);
		scaleAnimation.setInterpolator(new DecelerateInterpolator());

		AnimationSet sequentialAnimations = new AnimationSet();
		// The move runs first, then the property animation. Only the set carries the listener, so
		// stage one starts once the whole sequence has finished.
		sequentialAnimations.addSequential(moveAnimation, scaleAnimation);
		sequentialAnimations.setListener(this);
		surfaceView.addSprite(spriteGroup);
		surfaceView.setSurfaceAnimation(sequentialAnimations);

		surfaceView.start();
	}


	@Override
	public void onFinished(BaseAnimation animation) {
		switch (state) {
		case STATE_MOVING: {
			state = STATE_APPEAR;

			shoeSprites = new AssetSprite[shoeXFactors.length];
			for (int i = 0; i < shoeXFactors.length; ++i) {
				AssetSprite sprite = new AssetSprite();
				sprite.addBitmapPath(GiftResourcePaths.getGiftStarIcon());
				// The product is truncated to int before half the star width is subtracted: a
				// 100-px-wide group and a 20-px star give (int) 76.36 - 10 = 66 for star 0.
				sprite.setX((int) (spriteGroup.getWidth() * shoeXFactors[i])
						- sprite.getWidth() / 2);
				sprite.setY((int) (spriteGroup.getHeight() * shoeYFactors[i])
						- sprite.getHeight() / 2);
				sprite.setScaleX(shoeScales[i]);
				sprite.setScaleY(shoeScales[i]);
				sprite.setAlpha(0);
				spriteGroup.addChild(sprite);
				shoeSprites[i] = sprite;
			}
			FloatAnimation sparkleShowAnimation = new FloatAnimation(0, 1);
			sparkleShowAnimation.setValueListener(new ValueChangeListener() {

				@Override
				public void onValueChanged(FloatAnimation animation) {
					if (shoeSprites != null)
						for (int i = 0; i < shoeSprites.length; ++i) {
							// Fades each star from 0 up to its start alpha as the value goes from
							// 0 to 1.
							shoeSprites[i].setAlpha((int) (shoeStartAlpha[i] * animation
									.getValue()));
						}
				}

			});
			sparkleShowAnimation.setFrameCount(msToFrames(250));
			sparkleShowAnimation.setListener(this);
			surfaceView.addAnimation(sparkleShowAnimation);
		}
			break;
		case STATE_APPEAR: {
			state = STATE_BLINK;
			FloatAnimation sparkleBlinkAnimation = new FloatAnimation(0, 1);
			sparkleBlinkAnimation.setValueListener(new ValueChangeListener() {

				@Override
				public void onValueChanged(FloatAnimation animation) {
					// No null check here; shoeSprites was filled in STATE_MOVING, which always
					// runs before this stage.
					for (int i = 0; i < shoeSprites.length; ++i) {
						shoeSprites[i].setAlpha((int) (shoeStartAlpha[i] + (shoeEndAlpha[i] - shoeStartAlpha[i])
								* animation.getValue()));
					}
				}

			});
			// A fixed 12 frames per cycle, repeated with -1. This animation gets no listener, so
			// only the delay below advances the stage.
			sparkleBlinkAnimation.setFrameCount(12);
			sparkleBlinkAnimation.setRepeatTimes(-1);

			// 2秒后结束动画
			DelayAnimation delay = new DelayAnimation();
			// After 2000 ms the delay calls onFinished in STATE_BLINK, which starts the fade.
			delay.setFrameCount(msToFrames(2000));
			delay.setListener(this);

			surfaceView.addAnimations(sparkleBlinkAnimation, delay);
		}
			break;
		case STATE_BLINK:
			state = STATE_DISMISS;
			// Fades the whole group, stars included; its finish leads to STATE_DISMISS.
			BaseAnimation ringAnimation = createFadeAnimation(spriteGroup);
			ringAnimation.setListener(this);
			surfaceView.setSurfaceAnimation(ringAnimation);
			break;
		case STATE_DISMISS:
			// The fade is done, so the gift animation is asked to stop.
			stopLater();
			break;
		default:
			break;
		}
	}
}
