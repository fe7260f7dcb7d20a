/*
 * Plays the roast pig gift: a plate, three rows of bean or leaf sprites and a pig drop onto the
 * screen, then steam, cooking and a fade-out follow. playAnimation places every sprite just above
 * the top edge and queues one parallel set whose staggered delays make the pieces land one after
 * another. Each completion listener calls onFinished, which uses the phase field to queue the next
 * step: steam (phase 0), cooked pig with a looping shine (phase 1), a group-wide fade (phase 2)
 * and stopLater (phase 3). The static tables position items as fractions of the plate's size, so
 * layout scales with the plate image.
 */
package com.ixnetor.community.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixnetor.community.surface_animation.animation.AnimationListener;
import com.ixnetor.community.surface_animation.animation.AnimationSet;
import com.ixnetor.community.surface_animation.animation.BaseAnimation;
import com.ixnetor.community.surface_animation.animation.DelayAnimation;
import com.ixnetor.community.surface_animation.animation.GiftAnimation;
import com.ixnetor.community.surface_animation.animation.IntTranslateAnimation;
import com.ixnetor.community.surface_animation.animation.MoveAnimation;
import com.ixnetor.community.surface_animation.animation.TranslateAnimation;
import com.ixnetor.community.surface_animation.base.AssetSprite;
import com.ixnetor.community.surface_animation.base.GroupSprite;
import com.ixnetor.community.surface_animation.base.Sprite;
import com.ixnetor.community.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用Activity与GiftAnimation实现礼物动画
 */
public class PigGiftAnimation extends GiftAnimation implements AnimationListener {

    /**
     * Top-row tables with five entries, indexed by sprite position. X factors are fractions of
     * plate width at which each sprite is centred. Y offsets are fractions of plate height at
     * which its vertical centre lands.
     */
    private static final float[] ROW1_X_FACTORS = new float[5];
    private static final float[] ROW1_Y_OFFSETS = new float[5];
    static {
        ROW1_X_FACTORS[0] = 0.3174274f;
        ROW1_X_FACTORS[1] = 0.60580915f;
        ROW1_X_FACTORS[2] = 0.2614108f;
        ROW1_X_FACTORS[3] = 0.7385892f;
        ROW1_X_FACTORS[4] = 0.5435685f;

        ROW1_Y_OFFSETS[0] = 0.275f;
        ROW1_Y_OFFSETS[1] = 0.225f;
        ROW1_Y_OFFSETS[2] = 0.54f;
        ROW1_Y_OFFSETS[3] = 0.485f;
        ROW1_Y_OFFSETS[4] = 0.63f;
    }

    /**
     * Middle-row tables with nine entries used the same way as the top row, plus a rotation per
     * sprite. Lengths must match the nine sprites created in playAnimation.
     */
    private static final float[] ROW2_X_FACTORS = new float[9];
    private static final float[] ROW2_Y_OFFSETS = new float[9];
    private static final float[] ROW2_ROTATIONS = new float[9];
    private static final float[] ROW3_ROTATIONS = new float[7];
    /**
     * Bottom-row tables with seven entries. Unlike the other rows, the Y factors place each
     * sprite's top edge, not its centre (see buildBounceSequence).
     */
    private static final float[] ROW3_X_FACTORS = new float[7];
    private static final float[] ROW3_Y_FACTORS = new float[7];
    static {
        ROW2_X_FACTORS[0] = 0.20746888f;
        ROW2_X_FACTORS[1] = 0.114107884f;
        ROW2_X_FACTORS[2] = 0.37551868f;
        ROW2_X_FACTORS[3] = 0.5560166f;
        ROW2_X_FACTORS[4] = 0.47717842f;
        ROW2_X_FACTORS[5] = 0.6887967f;
        ROW2_X_FACTORS[6] = 0.65352696f;
        ROW2_X_FACTORS[7] = 0.7406639f;
        ROW2_X_FACTORS[8] = 0.87344396f;

        ROW2_Y_OFFSETS[0] = 0.265f;
        ROW2_Y_OFFSETS[1] = 0.455f;
        ROW2_Y_OFFSETS[2] = 0.38f;
        ROW2_Y_OFFSETS[3] = 0.425f;
        ROW2_Y_OFFSETS[4] = 0.56f;
        ROW2_Y_OFFSETS[5] = 0.28f;
        ROW2_Y_OFFSETS[6] = 0.445f;
        ROW2_Y_OFFSETS[7] = 0.565f;
        ROW2_Y_OFFSETS[8] = 0.47f;

        ROW2_ROTATIONS[0] = 0;
        ROW2_ROTATIONS[1] = 40;
        ROW2_ROTATIONS[2] = 0;
        ROW2_ROTATIONS[3] = 0;
        ROW2_ROTATIONS[4] = -45;
        ROW2_ROTATIONS[5] = 0;
        ROW2_ROTATIONS[6] = -180;
        ROW2_ROTATIONS[7] = 30;
        ROW2_ROTATIONS[8] = 90;

        ROW3_X_FACTORS[0] = 0.1307054f;
        ROW3_X_FACTORS[1] = 0.26970956f;
        ROW3_X_FACTORS[2] = 0.30290458f;
        ROW3_X_FACTORS[3] = 0.48755187f;
        ROW3_X_FACTORS[4] = 0.6141079f;
        ROW3_X_FACTORS[5] = 0.72821575f;
        ROW3_X_FACTORS[6] = 0.91493773f;

        ROW3_Y_FACTORS[0] = 0.6f;
        ROW3_Y_FACTORS[1] = 0.56f;
        ROW3_Y_FACTORS[2] = 0.785f;
        ROW3_Y_FACTORS[3] = 0.64f;
        ROW3_Y_FACTORS[4] = 0.63f;
        ROW3_Y_FACTORS[5] = 0.71f;
        ROW3_Y_FACTORS[6] = 0.435f;

        ROW3_ROTATIONS[0] = -180;
        ROW3_ROTATIONS[1] = 10;
        ROW3_ROTATIONS[2] = -90;
        ROW3_ROTATIONS[3] = -45;
        ROW3_ROTATIONS[4] = -180;
        ROW3_ROTATIONS[5] = -180;
        ROW3_ROTATIONS[6] = 45;
    }

    /**
     * Per-sprite choice of bean icon variant passed to getPigBeanIcon for the middle and bottom
     * rows.
     */
    private static final int[] ROW2_IMAGE_INDEXES = new int[9];
    private static final int[] ROW3_IMAGE_INDEXES = new int[7];
    static {
        ROW2_IMAGE_INDEXES[0] = 1;
        ROW2_IMAGE_INDEXES[1] = 3;
        ROW2_IMAGE_INDEXES[2] = 0;
        ROW2_IMAGE_INDEXES[3] = 1;
        ROW2_IMAGE_INDEXES[4] = 1;
        ROW2_IMAGE_INDEXES[5] = 2;
        ROW2_IMAGE_INDEXES[6] = 3;
        ROW2_IMAGE_INDEXES[7] = 1;
        ROW2_IMAGE_INDEXES[8] = 2;

        ROW3_IMAGE_INDEXES[0] = 3;
        ROW3_IMAGE_INDEXES[1] = 2;
        ROW3_IMAGE_INDEXES[2] = 1;
        ROW3_IMAGE_INDEXES[3] = 3;
        ROW3_IMAGE_INDEXES[4] = 0;
        ROW3_IMAGE_INDEXES[5] = 3;
        ROW3_IMAGE_INDEXES[6] = 3;
    }

    private static final String PIG_IMAGE = GiftResourcePaths.getPigDir() + "icon_gift_pig.png";
    private static final String COOKED_PIG_IMAGE = GiftResourcePaths.getPigDir() + "icon_gift_pig_cooked.png";
    private static final String PIG_PLATE_IMAGE = GiftResourcePaths.getPigDir() + "icon_gift_pig_plate.png";

    private AssetSprite plateSprite;
    private AssetSprite[] topRowSprites;
    private AssetSprite[] middleRowSprites;
    private GroupSprite pigGroup;
    private AssetSprite pigSprite;
    private AssetSprite[] bottomRowSprites;
    private AssetSprite steamSprite;
    /**
     * Phase counter for onFinished: 0 through 3 queue a step, and other values do nothing.
     */
    private int phase = 0;

    public PigGiftAnimation(Activity activity) {
        super(activity, GiftBitmapCache.getInstance());
    }

    @Override
    protected void playAnimation() {
        Rect bounds = getBounds();

        plateSprite = new AssetSprite();
        plateSprite.addBitmapPath(PIG_PLATE_IMAGE);
        plateSprite.setX((screenWidth - plateSprite.getWidth()) / 2);
        plateSprite.setY(-plateSprite.getHeight());

        // Landing Y for the plate top, chosen so the plate bottom sits on bounds.top. For example,
        // with top 1000 and plate height 300, the plate rests at 700.
        int offsetY = bounds.top - plateSprite.getHeight();

        topRowSprites = new AssetSprite[5];
        for (int i = 0; i < 5; i++) {
            AssetSprite sprite = new AssetSprite();
            sprite.addBitmapPath(GiftResourcePaths.getPigGreenIcon(i));
            // Centres the sprite on the plate-relative X. For example, plate at x 100, width 482
            // and factor 0.3174274 gives about 253, minus half the sprite width.
            sprite.setX(plateSprite.getDrawX() + plateSprite.getWidth() *
                    ROW1_X_FACTORS[i] - sprite.getWidth() / 2);
            // Every sprite starts exactly one height above the screen, so it is hidden until its
            // drop begins.
            sprite.setY(-sprite.getHeight());
            topRowSprites[i] = sprite;
        }

        middleRowSprites = new AssetSprite[9];
        for (int i = 0; i < 9; i++) {
            AssetSprite sprite = new AssetSprite();
            sprite.addBitmapPath(GiftResourcePaths.getPigBeanIcon(ROW2_IMAGE_INDEXES[i]));
            sprite.setX(plateSprite.getDrawX() + plateSprite.getWidth() *
                    ROW2_X_FACTORS[i] - sprite.getWidth() / 2);
            sprite.setY(-sprite.getHeight());
            sprite.setRotation(ROW2_ROTATIONS[i]);
            middleRowSprites[i] = sprite;
        }

        pigGroup = new GroupSprite();
        pigSprite = new AssetSprite();
        pigSprite.addBitmapPath(PIG_IMAGE);
        pigGroup.addChild(pigSprite);
        // The group is given the pig's size explicitly so that centring and the scale centre set
        // later use the pig's dimensions.
        pigGroup.setWidth(pigSprite.getWidth());
        pigGroup.setHeight(pigSprite.getHeight());
        pigGroup.setX((screenWidth - pigGroup.getWidth()) / 2);
        pigGroup.setY(-pigGroup.getHeight());

        bottomRowSprites = new AssetSprite[7];
        for (int i = 0; i < 7; i++) {
            AssetSprite sprite = new AssetSprite();
            sprite.addBitmapPath(GiftResourcePaths.getPigBeanIcon(ROW3_IMAGE_INDEXES[i]));
            sprite.setX(plateSprite.getDrawX() +
                    plateSprite.getWidth() * ROW3_X_FACTORS[i] - sprite.getWidth() / 2);
            sprite.setY(-sprite.getHeight());
            sprite.setRotation(ROW3_ROTATIONS[i]);
            bottomRowSprites[i] = sprite;
        }

        // Animations are built after every sprite exists, because they read origin positions and
        // plate size.
        BaseAnimation mainAnimation = buildMainSequence(offsetY);
        mainAnimation.setListener(this);

        // Sprites are added in this order, and phase 2 repeats the same order when regrouping
        // them.
        surfaceView.addSprite(plateSprite);
        surfaceView.addSprites(topRowSprites);
        surfaceView.addSprites(middleRowSprites);
        surfaceView.addSprite(pigGroup);
        surfaceView.addSprites(bottomRowSprites);
        surfaceView.addAnimation(mainAnimation);
        surfaceView.start();
    }

    /**
     * Stagger counter in units of msToFrames(166): the plate drops at 0, the top row at 1–5, the
     * middle row at 6–14, the bottom row at 15–21 and the pig at 22. All drops are parallel
     * children of step1, whose listener is set by the caller.
     */
    private BaseAnimation buildMainSequence(int offsetY) {
        AnimationSet step1 = new AnimationSet();
        MoveAnimation moveAnimation = new MoveAnimation(plateSprite,
                plateSprite.getOriginX(), plateSprite.getOriginY(),
                plateSprite.getOriginX(), offsetY);
        moveAnimation.setInterpolator(new AccelerateInterpolator());
        moveAnimation.setFrameCount(msToFrames(250));
        step1.addParallel(moveAnimation);

        int delay = 1;
        delay += addWaveMotions(topRowSprites, step1, delay, offsetY, ROW1_Y_OFFSETS);
        delay += addWaveMotions(middleRowSprites, step1, delay, offsetY, ROW2_Y_OFFSETS);
        // buildBounceSequence gets a copy of delay, so the bottom row's length is added here to
        // reserve its slots.
        step1.addParallel(buildBounceSequence(offsetY, delay));
        delay += bottomRowSprites.length;
        step1.addParallel(buildPulseSequence(offsetY, delay++));
        return step1;
    }

    /**
     * Drops the pig group after the bottom row, then squashes it in five 125ms steps. The last
     * scale value chains 1→0.9→1.1→0.95→1.05→1, each step starting where the previous one ends.
     */
    private BaseAnimation buildPulseSequence(int offset, int delay) {
        AnimationSet step = new AnimationSet();
        MoveAnimation moveAnimation = new MoveAnimation(pigGroup,
                pigGroup.getOriginX(), pigGroup.getOriginY(),
                pigGroup.getOriginX(), plateSprite.getHeight() * -0.35f + offset);
        moveAnimation.setDelay(delay * msToFrames(166));
        moveAnimation.setFrameCount(msToFrames(250));
        moveAnimation.setInterpolator(new AccelerateInterpolator());

        TranslateAnimation t1 = new TranslateAnimation(pigGroup, 1f, 1f, 1f, 0.9f);
        t1.setFrameCount(msToFrames(125));
        t1.setInterpolator(new AccelerateDecelerateInterpolator());

        TranslateAnimation t2 = new TranslateAnimation(pigGroup, 1f, 0.9f, 1f, 1.1f);
        t2.setFrameCount(msToFrames(125));
        t2.setInterpolator(new AccelerateDecelerateInterpolator());

        TranslateAnimation t3 = new TranslateAnimation(pigGroup, 1f, 1.1f, 1f, 0.95f);
        t3.setFrameCount(msToFrames(125));
        t3.setInterpolator(new AccelerateDecelerateInterpolator());

        TranslateAnimation t4 = new TranslateAnimation(pigGroup, 1f, 0.95f, 1f, 1.05f);
        t4.setFrameCount(msToFrames(125));
        t4.setInterpolator(new AccelerateDecelerateInterpolator());

        TranslateAnimation t5 = new TranslateAnimation(pigGroup, 1f, 1.05f, 1f, 1f);
        t5.setFrameCount(msToFrames(125));
        t5.setInterpolator(new AccelerateDecelerateInterpolator());

        step.addSequential(moveAnimation,t1,t2, t3,t4,t5);
        // The scale centre is set to the bottom middle while the animation is built, before any
        // step runs, so the squash keeps the pig's base fixed.
        pigGroup.setScaleCenterX(pigGroup.getWidth() / 2);
        pigGroup.setScaleCenterY(pigGroup.getHeight());//目前看到的是底部
        return step;
    }

    /**
     * For each bottom-row sprite: drop to its target, then rise 5dp and fall back, then rise 3dp
     * and fall back. Each bounce step takes 125ms, decelerating up and accelerating down. Each
     * sprite's chain runs in parallel with the others, offset by one 166ms stagger slot.
     */
    private BaseAnimation buildBounceSequence(int offset, int delay) {
        int highBounce = DensityUtils.dpToPx(5);
        int lowBounce = DensityUtils.dpToPx(3);
        AnimationSet step = new AnimationSet();
        for (int i = 0; i < bottomRowSprites.length; i++) {
            AnimationSet bounce = new AnimationSet();
            // Target top edge: for example, offset 700, plate height 300 and factor 0.6 give 880.
            float targetY = offset + plateSprite.getHeight() * ROW3_Y_FACTORS[i];
            MoveAnimation m1 = new MoveAnimation(bottomRowSprites[i],
                    bottomRowSprites[i].getOriginX(), bottomRowSprites[i].getOriginY(),
                    bottomRowSprites[i].getOriginX(), targetY);
            m1.setDelay(delay++ * msToFrames(166));
            m1.setFrameCount(msToFrames(250));
            m1.setInterpolator(new AccelerateInterpolator());

            MoveAnimation m2 = new MoveAnimation(bottomRowSprites[i],
                    bottomRowSprites[i].getOriginX(), targetY,
                    bottomRowSprites[i].getOriginX(), targetY - highBounce);
            m2.setFrameCount(msToFrames(125));
            m2.setInterpolator(new DecelerateInterpolator());

            MoveAnimation m3 = new MoveAnimation(bottomRowSprites[i],
                    bottomRowSprites[i].getOriginX(), targetY - highBounce,
                    bottomRowSprites[i].getOriginX(), targetY);
            m3.setFrameCount(msToFrames(125));
            m3.setInterpolator(new AccelerateInterpolator());

            MoveAnimation m4 = new MoveAnimation(bottomRowSprites[i],
                    bottomRowSprites[i].getOriginX(), targetY,
                    bottomRowSprites[i].getOriginX(), targetY - lowBounce);
            m4.setFrameCount(msToFrames(125));
            m4.setInterpolator(new DecelerateInterpolator());

            MoveAnimation m5 = new MoveAnimation(bottomRowSprites[i],
                    bottomRowSprites[i].getOriginX(), targetY - lowBounce,
                    bottomRowSprites[i].getOriginX(), targetY);
            m5.setFrameCount(msToFrames(125));
            m5.setInterpolator(new AccelerateInterpolator());

            bounce.addSequential(m1, m2, m3, m4, m5);
            step.addParallel(bounce);
        }
        return step;
    }

    /**
     * Adds one accelerating 250ms drop per sprite to set, with consecutive stagger slots starting
     * at delay. It returns how many sprites were added, so the caller can advance its own counter.
     * factorOffsets must be at least as long as sprites.
     */
    private int addWaveMotions(Sprite[] sprites, AnimationSet set, int delay, int offsetY, float[] factorOffsets) {
        int counter = 0;
        for (Sprite s : sprites) {
            MoveAnimation m = new MoveAnimation(s,
                    s.getOriginX(), s.getOriginY(),//初始
                    s.getOriginX(), offsetY + plateSprite.getHeight() * factorOffsets[counter] - s.getHeight() / 2);//己方宽高
            m.setDelay(msToFrames(166) * delay++);
            m.setFrameCount(msToFrames(250));
            m.setInterpolator(new AccelerateInterpolator());

            set.addParallel(m);
            counter++;
        }
        return counter;
    }

    @Override
    public void onFinished(BaseAnimation animation) {
        // Phase 0 starts when the whole drop set has finished.
        switch (phase) {
            case 0: {
                phase = 1;
                steamSprite = new AssetSprite();
                for (int i = 0; i < 8; i++) {
                    steamSprite.addBitmapPath(GiftResourcePaths.getPigFireIcon(i));
                }
                steamSprite.setX((screenWidth - steamSprite.getWidth()) / 2);//居中
                // The steam is centred horizontally, and its bottom sits 10dp below the plate
                // bottom.
                steamSprite.setY(plateSprite.getBottom() - steamSprite.getHeight() + DensityUtils.dpToPx(10));//超出Plate 10 dp
                steamSprite.setScaleCenterX(steamSprite.getWidth() / 2);
                // Stretches the steam horizontally from its centre by screenWidth / steam width.
                steamSprite.setScaleX(screenWidth / steamSprite.getWidth());

                // Steps through the eight steam frames, 0 to 7, over 500ms and repeats once. Its
                // own listener only removes the steam and does not advance the phase.
                IntTranslateAnimation animation1 = new IntTranslateAnimation(steamSprite, 0, 7);
                animation1.setFrameCount(msToFrames(500));
                animation1.setRepeatTimes(1);
                animation1.setListener(new AnimationListener() {
                    @Override
                    public void onFinished(BaseAnimation animation) {
                        surfaceView.removeSprite(steamSprite);
                    }
                });
                // The parallel 500ms delay is what drives phase 1.
                DelayAnimation delay50 = new DelayAnimation();
                delay50.setFrameCount(msToFrames(500));
                delay50.setListener(this);

                surfaceView.addSprite(steamSprite);
                surfaceView.addAnimations(animation1,delay50);
                break;
            }
            case 1: {
                phase = 2;
                List<String> cookedPig = new ArrayList<>();
                cookedPig.add(COOKED_PIG_IMAGE);
                // The cooked image replaces the pig's bitmap list instead of adding a frame.
                pigSprite.setBitmapPaths(cookedPig);//覆盖
                AssetSprite shaderSprite = new AssetSprite();
                for (int i = 0; i < 6; i++) {
                    shaderSprite.addBitmapPath(GiftResourcePaths.getPigBrightShaderIcon(i));
                }
                pigGroup.addChild(shaderSprite);

                // Cycles the six shine frames forever inside the pig group, so the shine moves and
                // fades with the pig. The 2500ms delay advances the phase.
                IntTranslateAnimation shaderAnimation = new IntTranslateAnimation(shaderSprite, 0, 5);
                shaderAnimation.setFrameCount(msToFrames(500));
                shaderAnimation.setRepeatTimes(-1); //无限循环
                shaderAnimation.setLoopMode(2);

                DelayAnimation delay2005 = new DelayAnimation();
                delay2005.setFrameCount(msToFrames(2500));
                delay2005.setListener(this);

                surfaceView.addAnimations(shaderAnimation,delay2005);
                break;
            }
            case 2: {
                phase = 3;
                // Moves every gift sprite into one screen-sized group so that a single fade
                // animation covers them all.
                GroupSprite global = new GroupSprite();
                global.setWidth(screenWidth);
                global.setHeight(screenHeight);
                global.addChild(plateSprite);
                global.addChildren(topRowSprites);
                global.addChildren(middleRowSprites);
                global.addChild(pigGroup);
                global.addChildren(bottomRowSprites);

                BaseAnimation fadeoutAnimation = createFadeAnimation(global);

                // The originals are removed from the surface, leaving them reachable only as
                // children of global. The fade's end triggers phase 3.
                surfaceView.removeSprite(plateSprite);
                surfaceView.removeSprites(topRowSprites);
                surfaceView.removeSprites(middleRowSprites);
                surfaceView.removeSprite(pigGroup);
                surfaceView.removeSprites(bottomRowSprites);

                fadeoutAnimation.setListener(this);
                surfaceView.addSprite(global);
                surfaceView.addAnimation(fadeoutAnimation);
                break;
            }
            case 3:
                stopLater();
                break;

            default:
                break;
        }
    }

}
