/*
 * Plays the cupid gift as a chain of phases on the shared surface view, each step added from
 * onFinished when the previous animation reports completion. The phase field selects the next step
 * and is advanced before the new animation is queued. The cupid first drops in behind a shader,
 * then flies to the top-right corner with a scale wobble and starts bobbing. It tilts and looses a
 * detached arrow sprite that flies to the top-left and fades, then particles run for five seconds.
 * Finally the cupid leaves upward and stopLater is called.
 */
package com.ixnetor.community.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.surface_animation.animation.AnimationListener;
import com.ixnetor.community.surface_animation.animation.AnimationSet;
import com.ixnetor.community.surface_animation.animation.BaseAnimation;
import com.ixnetor.community.surface_animation.animation.DelayAnimation;
import com.ixnetor.community.surface_animation.animation.FloatAnimation;
import com.ixnetor.community.surface_animation.animation.GiftAnimation;
import com.ixnetor.community.surface_animation.animation.IntRangeAnimation;
import com.ixnetor.community.surface_animation.animation.MoveAnimation;
import com.ixnetor.community.surface_animation.animation.TranslateAnimation;
import com.ixnetor.community.surface_animation.animation.ValueChangeListener;
import com.ixnetor.community.surface_animation.base.AssetSprite;
import com.ixnetor.community.surface_animation.base.ShaderDecorator;
import com.ixnetor.community.surface_animation.base.SpriteEffect;
import com.ixnetor.community.ui.view.giftanimation.effect.cupid.CupidAnimation;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.DensityUtils;

/**
 * 使用Activity与GiftAnimation实现礼物动画
 */
public class CupidGiftAnimation extends GiftAnimation implements AnimationListener {
    /**
     * Created in initCupid and driven by every phase; its arrow child is detached in phase 3 and
     * replaced by arrowSprite.
     */
    private CupidAnimation giftSprite;
    private AssetSprite arrowSprite;
    /**
     * Assigned in phase 4 and stopped in phase 5, so phase 5 relies on phase 4 having run first.
     */
    private ParticleEmitter particles;
    /**
     * Phase counter read by onFinished: 0 through 6 each queue one step, and any other value does
     * nothing.
     */
    private int phase = 0;
    /**
     * Top margin for the flight targets: status bar height plus 8dp, computed once per instance
     * from the application context.
     */
    private int topOffset = AppUtils.getStatusBarHeight(YzApplication.appContext) + DensityUtils.dipToPx(YzApplication.appContext, 8);

    public CupidGiftAnimation(Activity activity) {
        super(activity, GiftBitmapCache.getInstance());
    }

    /**
     * Places the cupid horizontally centred at the top of the bounds at 0.75 scale and starts its
     * endless 8-frame buffer animation. That animation has no listener, so it never advances the
     * phase.
     */
    private void initCupid() {
        Rect bounds = getBounds();
        giftSprite = new CupidAnimation();
        giftSprite.setX((screenWidth - giftSprite.getWidth()) / 2);
        giftSprite.setY(bounds.top);
        giftSprite.setScaleX(0.75f);
        giftSprite.setScaleY(0.75f);
        TranslateAnimation giftAnimation = new TranslateAnimation(giftSprite.initBuffers(), 1, 1, 0.7f, 1);
        giftAnimation.setFrameCount(8);
        // A repeat count of -1 keeps this loop running alongside every later phase.
        giftAnimation.setRepeatTimes(-1);
        surfaceView.addAnimation(giftAnimation);
    }

    /**
     * Must call initCupid before createMoveAnimation, because the move animation and the shader
     * both need giftSprite to exist. The 18-frame move carries this listener, so its end triggers
     * phase 0.
     */
    @Override
    protected void playAnimation() {
        initCupid();
        BaseAnimation surfaceAnimation = createMoveAnimation(giftSprite);
        surfaceAnimation.setFrameCount(18);
        surfaceAnimation.setListener(this);
        ShaderDecorator shader = new ShaderDecorator(giftSprite, screenWidth, screenHeight);
        // The shader is offset upward by the bounds height. Phase 0 removes it once the entry move
        // ends.
        shader.setOffset(-getBounds().height());
        giftSprite.setEffect(shader);

        surfaceView.addSprite(giftSprite);
        surfaceView.addAnimation(surfaceAnimation);
        surfaceView.start();
    }

    @Override
    public void onFinished(BaseAnimation animation) {
        switch (phase) {
            case 0: {
                phase = 1;
                // The shader effect is cleared before a 10-frame pause. The pause's end then
                // triggers phase 1.
                giftSprite.setEffect((SpriteEffect) null);
                DelayAnimation delay = new DelayAnimation();
                delay.setFrameCount(10);
                delay.setListener(this);
                surfaceView.addAnimation(delay);
                break;
            }
            case 1: {
                phase = 2;
                // Flies from the current draw position to the right edge (x = screen width −
                // sprite width), 35dp below topOffset, over 12 frames.
                MoveAnimation moveAnimation = new MoveAnimation(giftSprite,
                        giftSprite.getDrawX(), giftSprite.getDrawY(),
                        screenWidth - giftSprite.getWidth(), topOffset + DensityUtils.dpToPx(35));
                // The scale values chain 0.75→0.8→0.7→0.85→0.8→1, each starting where the previous
                // one ends. The first matches the 0.75 scale set in initCupid. All run in sequence
                // after the move.
                TranslateAnimation t1 = new TranslateAnimation(giftSprite, 0.75f, 0.8f);
                TranslateAnimation t2 = new TranslateAnimation(giftSprite, 0.8f, 0.7f);
                TranslateAnimation t3 = new TranslateAnimation(giftSprite, 0.7f, 0.85f);
                TranslateAnimation t4 = new TranslateAnimation(giftSprite, 0.85f, 0.8f);
                TranslateAnimation t5 = new TranslateAnimation(giftSprite, 0.8f, 1f);
                moveAnimation.setFrameCount(12);
                t1.setFrameCount(3);
                t2.setFrameCount(4);
                t3.setFrameCount(3);
                t4.setFrameCount(4);
                t5.setFrameCount(3);
                AnimationSet step2 = new AnimationSet();
                step2.addSequential(moveAnimation, t1, t2, t3, t4, t5);
                step2.setListener(this);
                surfaceView.addAnimation(step2);
                break;
            }
            case 2: {
                phase = 3;
                // Endless 20dp downward bob from the corner position. It has no listener, so it
                // keeps running through the later phases.
                MoveAnimation moveAnimation = new MoveAnimation(giftSprite,
                        giftSprite.getDrawX(), giftSprite.getDrawY(),
                        giftSprite.getDrawX(), giftSprite.getDrawY() + DensityUtils.dipToPx(YzApplication.appContext, 20));
                moveAnimation.setRepeatTimes(-1);
                moveAnimation.setFrameCount(12);
                // Tilts the cupid from −40 to −50 over 20 frames through setAngle. The 10-frame
                // delay after it gives the pause before the arrow is released.
                FloatAnimation shootArrow = new FloatAnimation(-40f, -50f);
                shootArrow.setFrameCount(20);
                shootArrow.setValueListener(new ValueChangeListener() {
                    @Override
                    public void onValueChanged(FloatAnimation where) {
                        giftSprite.setAngle(where.getValue(), true);
                    }
                });

                DelayAnimation delay = new DelayAnimation();
                delay.setFrameCount(10);
                AnimationSet step3 = new AnimationSet();
                step3.addSequential(shootArrow, delay);
                // Only step3 carries the listener, so the phase advances when the tilt and its
                // delay end, not on the endless bob.
                step3.setListener(this);

                surfaceView.addAnimation(moveAnimation);
                surfaceView.addAnimation(step3);
                break;
            }
            case 3: {
                phase = 4;
                // The arrow's screen position is the sum of its own, its group's and the cupid's
                // draw offsets. This is needed because it leaves the cupid hierarchy and becomes a
                // top-level sprite.
                arrowSprite = new AssetSprite(
                        giftSprite.getArrow().getDrawX() + giftSprite.getGroup().getDrawX() + giftSprite.getDrawX(),
                        giftSprite.getDrawY() + giftSprite.getGroup().getDrawY() + giftSprite.getArrow().getDrawY());
                arrowSprite.setRotation(30);
                // The rotation centre is rebased from the group's coordinates to the arrow's own.
                // This keeps the 30-degree turn pivoting where it did inside the cupid.
                arrowSprite.setRotationCenterX((int) (giftSprite.getGroup().getRotationCenterX() - giftSprite.getArrow().getDrawX()));
                arrowSprite.setRotationCenterY((int) (giftSprite.getGroup().getRotationCenterY() - giftSprite.getArrow().getDrawY()));
                arrowSprite.addBitmapPath("gift_effect/cupid/icon_cupid_arrow.png");

                // Three frames to reach 8dp from the left edge at topOffset, then five frames
                // fading alpha to 0. step4's end triggers phase 4.
                MoveAnimation arrowMove = new MoveAnimation(arrowSprite,
                        arrowSprite.getDrawX(), arrowSprite.getDrawY(),
                        DensityUtils.dpToPx(8), topOffset);
                arrowMove.setFrameCount(3);
                IntRangeAnimation alphaAnimation = new IntRangeAnimation(
                        arrowSprite, arrowSprite.getAlpha(), 0);
                alphaAnimation.setFrameCount(5);
                AnimationSet step4 = new AnimationSet();
                step4.addSequential(arrowMove, alphaAnimation);
                step4.setListener(this);

                // Returns the tilt from −50 to 0 in two frames. It has no listener, so it does not
                // affect the phase order.
                FloatAnimation recoverAngle = new FloatAnimation(-50f, 0f);
                recoverAngle.setValueListener(new ValueChangeListener() {
                    @Override
                    public void onValueChanged(FloatAnimation where) {
                        giftSprite.setAngle(where.getValue(), false);
                    }
                });
                recoverAngle.setFrameCount(2);
                // The arrow is detached from the cupid before the standalone copy is added, so
                // that only one arrow is shown.
                giftSprite.detachArrow();
                surfaceView.addSprite(arrowSprite);
                surfaceView.addAnimation(step4);
                surfaceView.addAnimation(recoverAngle);
                break;
            }
            case 4: {
                phase = 5;
                // The faded arrow is dropped, and the particle emitter, sized to the screen, takes
                // over.
                surfaceView.removeSprite(arrowSprite);

                //切换到Particle
                particles = new ParticleEmitter(screenWidth, screenHeight);
                surfaceView.setParticalesGenerator(particles);

                DelayAnimation delay = new DelayAnimation();
                // msToFrames converts the five-second particle show into a frame count for the
                // delay.
                delay.setFrameCount(this.msToFrames(5000));
                delay.setListener(this);

                surfaceView.addAnimation(delay);
                break;
            }
            case 5: {
                phase = 6;
                // Particles are stopped before the cupid exits. The move ends at y = −height,
                // fully above the screen, and its end triggers phase 6.
                particles.setStopped(true);

                MoveAnimation moveAnimation = new MoveAnimation(giftSprite,
                        giftSprite.getDrawX(), giftSprite.getDrawY(),
                        giftSprite.getDrawX(), -giftSprite.getHeight());
                moveAnimation.setFrameCount(12);
                moveAnimation.setListener(this);

                surfaceView.addAnimation(moveAnimation);
                break;
            }
            // The last phase only schedules teardown through stopLater.
            case 6:
                stopLater();
                break;

            default:
                break;
        }
    }
}
