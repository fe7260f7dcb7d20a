/*
 * Plays the ring gift as a chain of four stages, each started from onFinished when the previous
 * one reports back. First the ring group moves for 72 frames. Then 24 star sprites inside the ring
 * fade in over 250 ms. Next they blink between their start and end alpha while a 2000 ms delay
 * runs, and finally the whole group fades out and stopLater is called. The state field records
 * which stage is running, and every stage must register this as listener or the chain stalls. The
 * six static arrays are read in parallel, one index per sparkle.
 */
package com.ixnetor.community.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.surface_animation.animation.AnimationListener;
import com.ixnetor.community.surface_animation.animation.BaseAnimation;
import com.ixnetor.community.surface_animation.animation.DelayAnimation;
import com.ixnetor.community.surface_animation.animation.FloatAnimation;
import com.ixnetor.community.surface_animation.animation.GiftAnimation;
import com.ixnetor.community.surface_animation.animation.MoveAnimation;
import com.ixnetor.community.surface_animation.animation.ValueChangeListener;
import com.ixnetor.community.surface_animation.base.AssetSprite;
import com.ixnetor.community.surface_animation.base.GroupSprite;
import com.ixnetor.community.surface_animation.base.ShaderDecorator;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.ScreenUtils;

public class RingGiftAnimation extends GiftAnimation implements AnimationListener {
	

	// ==================== 动画阶段 ==================== //
	private static final int STATE_MOVING = 0;
	private static final int STATE_APPEAR = 1;
	private static final int STATE_DISPLAY = 3;
	private static final int STATE_DISMISS = 4;
	/**
	 * onFinished reads this to pick the next stage and advances it before starting that stage.
	 */
	private int state = STATE_MOVING;
	// ==================== 基础图像 ==================== //
	private GroupSprite spriteGroup;
	/**
	 * Stays null until the moving stage ends; both value listeners check for null before touching
	 * it.
	 */
	private AssetSprite[] sparkleSprites;
	// ==================== 常量 ==================== //
	private static final String ringImagePath;
	static {
		ringImagePath = GiftResourcePaths.getRingsDir()+"icon_gift_ring.png";
	}
	
	// ==================== 特效效果参数 ==================== //
	private static final float[] sparkleXFactors;
	private static final float[] sparkleYFactors;
	private static final float[] sparkleScales;
	private static final float[] sparkleStartAlpha;
	private static final float[] sparkleEndAlpha;
	private static final float[] sparkleRotations;
	static {
		// X and Y factors give each sparkle's centre as a fraction of the group's width and
		// height: with a 200-px-wide group and a 20-px star, index 0 gets x = 200 * 0.6846847 -
		// 10, about 127.
		sparkleXFactors = new float[24];
		sparkleXFactors[ 0] = 0.6846847f;
		sparkleXFactors[ 1] = 0.5563063f;
		sparkleXFactors[ 2] = 0.27702704f;
		sparkleXFactors[ 3] = 0.18693693f;
		sparkleXFactors[ 4] = 0.2545045f;
		sparkleXFactors[ 5] = 0.4436937f;
		sparkleXFactors[ 6] = 0.39414415f;
		sparkleXFactors[ 7] = 0.7274775f;
		sparkleXFactors[ 8] = 0.8400901f;
		sparkleXFactors[ 9] = 0.8693694f;
		sparkleXFactors[10] = 0.117117114f;
		sparkleXFactors[11] = 0.045045044f;
		sparkleXFactors[12] = 0.15765765f;
		sparkleXFactors[13] = 0.45045045f;
		sparkleXFactors[14] = 0.518018f;
		sparkleXFactors[15] = 0.6171171f;
		sparkleXFactors[16] = 0.527027f;
		sparkleXFactors[17] = 0.48423424f;
		sparkleXFactors[18] = 0.6081081f;
		sparkleXFactors[19] = 0.6058559f;
		sparkleXFactors[20] = 0.6216216f;
		sparkleXFactors[21] = 0.509009f;
		sparkleXFactors[22] = 0.8108108f;
		sparkleXFactors[23] = 0.9572072f;
		
		sparkleYFactors = new float[24];
		sparkleYFactors[ 0] = 0.19018404f;
		sparkleYFactors[ 1] = 0.118609406f;
		sparkleYFactors[ 2] = 0.30674848f;
		sparkleYFactors[ 3] = 0.48466256f;
		sparkleYFactors[ 4] = 0.51329243f;
		sparkleYFactors[ 5] = 0.4151329f;
		sparkleYFactors[ 6] = 0.67484665f;
		sparkleYFactors[ 7] = 0.58691204f;
		sparkleYFactors[ 8] = 0.40695298f;
		sparkleYFactors[ 9] = 0.31697342f;
		sparkleYFactors[10] = 0.29038855f;
		sparkleYFactors[11] = 0.36196318f;
		sparkleYFactors[12] = 0.7034765f;
		sparkleYFactors[13] = 0.797546f;
		sparkleYFactors[14] = 0.72392637f;
		sparkleYFactors[15] = 0.72597134f;
		sparkleYFactors[16] = 0.6728016f;
		sparkleYFactors[17] = 0.5378323f;
		sparkleYFactors[18] = 0.41308793f;
		sparkleYFactors[19] = 0.43762782f;
		sparkleYFactors[20] = 0.49284253f;
		sparkleYFactors[21] = 0.5153374f;
		sparkleYFactors[22] = 0.58486706f;
		sparkleYFactors[23] = 0.4192229f;
		
		// Each scale is applied to both axes, so sparkles keep their aspect ratio.
		sparkleScales = new float[24];
		sparkleScales[ 0] = 1f;
		sparkleScales[ 1] = 0.6f;
		sparkleScales[ 2] = 0.45f;
		sparkleScales[ 3] = 0.73f;
		sparkleScales[ 4] = 0.78f;
		sparkleScales[ 5] = 0.35f;
		sparkleScales[ 6] = 0.25f;
		sparkleScales[ 7] = 0.75f;
		sparkleScales[ 8] = 0.4f;
		sparkleScales[ 9] = 0.2f;
		sparkleScales[10] = 0.15f;
		sparkleScales[11] = 0.15f;
		sparkleScales[12] = 0.1f;
		sparkleScales[13] = 0.16f;
		sparkleScales[14] = 0.13f;
		sparkleScales[15] = 0.13f;
		sparkleScales[16] = 0.1f;
		sparkleScales[17] = 0.2f;
		sparkleScales[18] = 0.15f;
		sparkleScales[19] = 0.1f;
		sparkleScales[20] = 0.13f;
		sparkleScales[21] = 0.13f;
		sparkleScales[22] = 0.15f;
		sparkleScales[23] = 0.1f;
		
		// Fade-in takes alpha from 0 up to the start value; blinking then moves it between start
		// and end. The pairs alternate 255/153 and 153/255, so some sparkles dim while others
		// brighten.
		sparkleStartAlpha = new float[24];
		sparkleStartAlpha[ 0] = 255;
		sparkleStartAlpha[ 1] = 153;
		sparkleStartAlpha[ 2] = 255;
		sparkleStartAlpha[ 3] = 153;
		sparkleStartAlpha[ 4] = 255;
		sparkleStartAlpha[ 5] = 255;
		sparkleStartAlpha[ 6] = 153;
		sparkleStartAlpha[ 7] = 255;
		sparkleStartAlpha[ 8] = 153;
		sparkleStartAlpha[ 9] = 255;
		sparkleStartAlpha[10] = 255;
		sparkleStartAlpha[11] = 153;
		sparkleStartAlpha[12] = 255;
		sparkleStartAlpha[13] = 153;
		sparkleStartAlpha[14] = 255;
		sparkleStartAlpha[15] = 153;
		sparkleStartAlpha[16] = 153;
		sparkleStartAlpha[17] = 255;
		sparkleStartAlpha[18] = 255;
		sparkleStartAlpha[19] = 153;
		sparkleStartAlpha[20] = 153;
		sparkleStartAlpha[21] = 255;
		sparkleStartAlpha[22] = 153;
		sparkleStartAlpha[23] = 255;
		
		sparkleEndAlpha = new float[24];
		sparkleEndAlpha[ 0] = 153;
		sparkleEndAlpha[ 1] = 255;
		sparkleEndAlpha[ 2] = 153;
		sparkleEndAlpha[ 3] = 255;
		sparkleEndAlpha[ 4] = 153;
		sparkleEndAlpha[ 5] = 153;
		sparkleEndAlpha[ 6] = 255;
		sparkleEndAlpha[ 7] = 153;
		sparkleEndAlpha[ 8] = 255;
		sparkleEndAlpha[ 9] = 153;
		sparkleEndAlpha[10] = 153;
		sparkleEndAlpha[11] = 255;
		sparkleEndAlpha[12] = 153;
		sparkleEndAlpha[13] = 255;
		sparkleEndAlpha[14] = 153;
		sparkleEndAlpha[15] = 255;
		sparkleEndAlpha[16] = 255;
		sparkleEndAlpha[17] = 153;
		sparkleEndAlpha[18] = 153;
		sparkleEndAlpha[19] = 255;
		sparkleEndAlpha[20] = 255;
		sparkleEndAlpha[21] = 153;
		sparkleEndAlpha[22] = 255;
		sparkleEndAlpha[23] = 153;
		
		// Per-sparkle rotation, passed straight to setRotation.
		sparkleRotations = new float[24];
		sparkleRotations[ 0] = 0;
		sparkleRotations[ 1] = 35;
		sparkleRotations[ 2] = 28;
		sparkleRotations[ 3] = 38;
		sparkleRotations[ 4] = 30;
		sparkleRotations[ 5] = 3;
		sparkleRotations[ 6] = 75;
		sparkleRotations[ 7] = 25;
		sparkleRotations[ 8] = 80;
		sparkleRotations[ 9] = 5;
		sparkleRotations[10] = 38;
		sparkleRotations[11] = 40;
		sparkleRotations[12] = 20;
		sparkleRotations[13] = 30;
		sparkleRotations[14] = 28;
		sparkleRotations[15] = 20;
		sparkleRotations[16] = 25;
		sparkleRotations[17] = 5;
		sparkleRotations[18] = 35;
		sparkleRotations[19] = 25;
		sparkleRotations[20] = 20;
		sparkleRotations[21] = 20;
		sparkleRotations[22] = 30;
		sparkleRotations[23] = 40;
	}
	
	public RingGiftAnimation(Activity activity) {
		super(activity, GiftBitmapCache.getInstance());
	}

	@Override
	protected void playAnimation() {
		final Rect bounds = getBounds();
		spriteGroup = new GroupSprite();

		AssetSprite ringSprite = new AssetSprite();
		ringSprite.addBitmapPath(ringImagePath);

		spriteGroup.addChild(ringSprite);
		spriteGroup.setWidth(ringSprite.getWidth());
		spriteGroup.setHeight(ringSprite.getHeight());

		// The group is centred horizontally on screenWidth, and its top edge sits at the vertical
		// centre of the bounds.
		int x = (screenWidth - spriteGroup.getWidth()) / 2;
		int y = bounds.centerY();

		spriteGroup.setX(x);
		spriteGroup.setY(y);

		// The decorator is sized to the full screen and offset by minus the bounds height before
		// it becomes the group's effect.
		ShaderDecorator decorator = new ShaderDecorator(spriteGroup, ScreenUtils.getScreenWidth(YzApplication.appContext), ScreenUtils.getScreenHeight(YzApplication.appContext));

		decorator.setOffset(-bounds.height());
		spriteGroup.setEffect(decorator);

		MoveAnimation moveAnimation = createMoveAnimation(spriteGroup);

		// A fixed frame count, not one from msToFrames, so the move's real duration depends on the
		// frame rate.
		moveAnimation.setFrameCount(72);
		moveAnimation.setListener(this);

		// The sprite must be on the surface before the animation is set and the surface is
		// started.
		surfaceView.addSprite(spriteGroup);
		surfaceView.setSurfaceAnimation(moveAnimation);
		surfaceView.start();
	}


	@Override
	public void onFinished(BaseAnimation animation) {
		switch (state) {
			case STATE_MOVING:
				Logger.logInfo("STATE_APPEAR");
				state = STATE_APPEAR;
				// Sparkles become children of the group, and their positions come only from the
				// group's size, so they follow the ring through the later fade.
				sparkleSprites = new AssetSprite[sparkleXFactors.length];
				for (int i = 0; i < sparkleXFactors.length; ++i) {
					AssetSprite sprite = new AssetSprite();
					sprite.addBitmapPath(GiftResourcePaths.getGiftStarIcon());
					sprite.setX(spriteGroup.getWidth() * sparkleXFactors[i] - sprite.getWidth() / 2);
					sprite.setY(spriteGroup.getHeight() * sparkleYFactors[i] - sprite.getHeight() / 2);
					sprite.setScaleX(sparkleScales[i]);
					sprite.setScaleY(sparkleScales[i]);
					sprite.setRotation(sparkleRotations[i]);
					// Alpha starts at 0 so no sparkle shows before the fade-in listener first
					// runs.
					sprite.setAlpha(0);
					sparkleSprites[i] = sprite;
					spriteGroup.addChild(sprite);
				}
				FloatAnimation sparkleShowAnimation = new FloatAnimation(0, 1);
				sparkleShowAnimation.setValueListener(new ValueChangeListener() {

					@Override
					public void onValueChanged(FloatAnimation animation) {
						if (sparkleSprites != null)
							for (int i = 0; i < sparkleSprites.length; ++i) {
								// The animation value runs from 0 to 1 and scales each start
								// alpha, e.g. at 0.5 a start of 255 gives 127.
								sparkleSprites[i].setAlpha((int) (sparkleStartAlpha[i] * animation.getValue()));
							}
					}

				});
				sparkleShowAnimation.setFrameCount(msToFrames(250));
				sparkleShowAnimation.setListener(this);
				surfaceView.addAnimation(sparkleShowAnimation);
				break;
			case STATE_APPEAR:
				state = STATE_DISPLAY;
				// Skips the blink and delay entirely if no sparkles were made, in which case no
				// later stage is ever triggered.
				if (sparkleSprites != null) {
					FloatAnimation sparkleBlinkAnimation = new FloatAnimation(0, 1);
					sparkleBlinkAnimation.setValueListener(new ValueChangeListener() {

						@Override
						public void onValueChanged(FloatAnimation animation) {
							if (sparkleSprites != null)
								for (int i = 0; i < sparkleSprites.length; ++i) {
									// Linear interpolation from start to end: a sparkle going 153
									// to 255 has alpha 204 at value 0.5.
									sparkleSprites[i].setAlpha((int) (sparkleStartAlpha[i] + (sparkleEndAlpha[i] - sparkleStartAlpha[i]) * animation.getValue()));
								}
						}

					});
					sparkleBlinkAnimation.setFrameCount(msToFrames(250));
					// Repeat count -1 is passed so the blink keeps cycling while the delay runs.
					sparkleBlinkAnimation.setRepeatTimes(-1);
					sparkleBlinkAnimation.setListener(this);

					// The blink and the delay both have this as listener, so an onFinished from
					// either one while in STATE_DISPLAY starts the fade.
					DelayAnimation delay = new DelayAnimation();
					delay.setFrameCount(msToFrames(2000));
					delay.setListener(this);
					surfaceView.addAnimations(sparkleBlinkAnimation, delay);
				}
				break;
			case STATE_DISPLAY:
				state = STATE_DISMISS;
				// Fading spriteGroup also fades the sparkles, since they are its children; its
				// finish moves to STATE_DISMISS.
				BaseAnimation ringAnimation = createFadeAnimation(spriteGroup);
				ringAnimation.setListener(this);
				surfaceView.setSurfaceAnimation(ringAnimation);
				break;
			case STATE_DISMISS:
				// Last stage: the group has faded, so the gift animation is asked to stop.
				stopLater();
				break;
			default:
				break;
		}
	}

}
