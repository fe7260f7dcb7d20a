/*
 * Plays a single SequenceSprite gift through a small phase machine that combines surface
 * animations with the sprite's own frame-loop callbacks. An exit-style move brings the sprite in,
 * then onFinished switches it to mode 1 and listens for loops. A loop reporting frame index 2 or 4
 * queues a delay whose end switches to mode 3 or starts the fade, and the fade's end calls
 * stopLater.
 */
package com.ixnetor.community.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.surface_animation.animation.AnimationListener;
import com.ixnetor.community.surface_animation.animation.BaseAnimation;
import com.ixnetor.community.surface_animation.animation.DelayAnimation;
import com.ixnetor.community.surface_animation.animation.GiftAnimation;
import com.ixnetor.community.surface_animation.animation.MoveAnimation;
import com.ixnetor.community.surface_animation.base.Sprite;
import com.ixnetor.community.ui.view.giftanimation.effect.SequenceSprite;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.Logger;

/**
 * 使用Activity与GiftAnimation实现礼物动画
 */
public class SimpleGiftAnimation extends GiftAnimation implements AnimationListener, Sprite.FrameListener {
    /**
     * Phase values used are 0→2→1→4. Case 4 tears down, and other values do nothing.
     */
    private int phase = 0;
    private SequenceSprite giftSprite;

    public SimpleGiftAnimation(Activity activity) {
        super(activity, GiftBitmapCache.getInstance());
    }

    @Override
    protected void playAnimation() {
        Rect bounds = getBounds();
        //创建精灵对象
        giftSprite = new SequenceSprite();
        surfaceView.setVisibility(View.VISIBLE);
        //给精灵对象设置位置，bounds上方
        int x = -giftSprite.getWidth() / 2;
        int y = bounds.top - giftSprite.getHeight() - DensityUtils.dipToPx(YzApplication.appContext, 40);
        giftSprite.setX(x);
        giftSprite.setY(y);
        //创建动画对象
        MoveAnimation surfaceAnimation = createExitAnimation(giftSprite);
        surfaceAnimation.setFrameCount(msToFrames(500));
        surfaceAnimation.setListener(this);
        //设置精灵对象与动画
        surfaceView.addSprite(giftSprite);
        surfaceView.setSurfaceAnimation(surfaceAnimation);
        surfaceView.start();
    }

    /**
     * The sprite listener is cleared before each delay so that further loops cannot queue a second
     * delay.
     */
    @Override
    public void onLoopFinished(int frameIndex) {
        Logger.logWarn("onComplete回调");
        if (frameIndex == 2) {
            giftSprite.setListener(null);
            DelayAnimation delay = new DelayAnimation();
            delay.setFrameCount(msToFrames(750));
            delay.setListener(this);
            surfaceView.setSurfaceAnimation(delay);
        } else if (frameIndex == 4) {
            giftSprite.setListener(null);
            DelayAnimation delay = new DelayAnimation();
            delay.setFrameCount(msToFrames(1500));
            delay.setListener(this);
            surfaceView.setSurfaceAnimation(delay);
        }
    }

    @Override
    public void onFinished(BaseAnimation animation) {
        switch (phase) {
            case 0:
                // Phase 2 is entered here, so the delay after frame index 2 lands in case 2.
                phase = 2;
                giftSprite.setMode(1);
                giftSprite.setListener(this);
                break;
            case 1: {
                phase = 4;
                // Fades the sprite over the animation from createFadeAnimation, and its end
                // reaches case 4.
                BaseAnimation moveOutAnimation = createFadeAnimation(giftSprite);
                moveOutAnimation.setListener(this);
                surfaceView.setSurfaceAnimation(moveOutAnimation);
                break;
            }
            case 2:
                // The listener is re-armed before the switch to mode 3, so the next loop callback,
                // for frame index 4, can queue the 1500ms delay.
                phase = 1;
                giftSprite.setListener(this);
                giftSprite.setMode(3);
                break;
            // The fade has ended, so teardown is scheduled.
            case 4:
                stopLater();
                break;
            default:
                break;
        }
    }
}
