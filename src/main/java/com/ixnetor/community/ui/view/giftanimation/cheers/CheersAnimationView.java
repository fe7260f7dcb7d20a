/*
 * Plays the cheers gift animation as a chain of steps on the inherited surface view. Six sprites
 * are placed and slide up together. The cup then moves and tilts above the left glass while a
 * liquid hand sprite plays there, lifts away, and does the same over the right glass. It returns
 * to its start, the two glasses clink, and a particle shower and a fade-out follow. Every step
 * registers this object as listener, and every step after the slide-in sets state, so onFinished
 * reads state to start the next step. Positions come from screen-relative bases plus dp-scaled
 * design offsets.
 */
package com.ixnetor.community.ui.view.giftanimation.cheers;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ixnetor.community.surface_animation.animation.AnimationListener;
import com.ixnetor.community.surface_animation.animation.AnimationSet;
import com.ixnetor.community.surface_animation.animation.BaseAnimation;
import com.ixnetor.community.surface_animation.animation.DelayAnimation;
import com.ixnetor.community.surface_animation.animation.GiftAnimation;
import com.ixnetor.community.surface_animation.animation.MoveAnimation;
import com.ixnetor.community.surface_animation.animation.SpritePropertyAnimation;
import com.ixnetor.community.surface_animation.base.GroupSprite;
import com.ixnetor.community.surface_animation.base.ShaderDecorator;
import com.ixnetor.community.surface_animation.base.Sprite;
import com.ixnetor.community.surface_animation.util.AnimationLog;
import com.ixnetor.community.surface_animation.util.ScreenUtils;
import com.ixnetor.community.utils.DensityUtils;

public class CheersAnimationView extends GiftAnimation implements AnimationListener {

    /**
     * Half the display density, so scaleOffset(100) is 100 px at density 2 and 150 px at density
     * 3; the design offsets in this class are written for density 2.
     */
    private float scale;
    /**
     * Base x for placeX: 37% of the screen width, e.g. 399 px on a 1080-px-wide screen. Field
     * initializers run after the superclass constructor returns, so they read the activity it set.
     */
    private int topOffset = (int) (ScreenUtils.getScreenWidth(activity) * 0.37);
    /**
     * Distance every sprite rises during the slide-in, as computeOffset subtracts it from the
     * origin y: 20% of screen height, e.g. 384 px on a 1920-px screen.
     */
    private int sideOffset = (int) (ScreenUtils.getScreenHeight(activity) * 0.2);

    private GlassSprite cup;
    private ShakerSprite shaker;
    private BowlSprite bottle;
    private BottleSprite leftGlass;
    private BottleSprite rightGlass;
    private CupSprite plate;

    /**
     * Liquid frame sprites created in initSprites but added to the surface only by startPour.
     */
    private NumberFrameSprite leftHand;
    private NumberFrameSprite rightHand;

    /**
     * Null until startParticleShower creates it; the STATE_PARTICLES case relies on that step
     * having run.
     */
    ParticleEmitter particles;
    /**
     * Cup draw position saved before its first move; startCupReturn moves the cup straight back to
     * it.
     */
    private float savedX;
    private float savedY;

    private final int SIDE_LEFT = 1;
    private final int SIDE_RIGHT = 2;
    /**
     * Values for state; the numbers are not run order, since the right side runs MOVE_RIGHT (5),
     * POUR_RIGHT (4), then RETURN_RIGHT (6).
     */
    private final int STATE_MOVE_LEFT = 1;
    private final int STATE_IDLE = 0;
    private final int STATE_POUR_LEFT = 2;
    private final int STATE_RETURN_LEFT = 3;
    private final int STATE_POUR_RIGHT = 4;
    private final int STATE_MOVE_RIGHT = 5;
    private final int STATE_RETURN_RIGHT = 6;
    private final int STATE_CUP_RETURN = 7;
    private final int STATE_CHEER_STEP_ONE = 8;
    private final int STATE_CHEER_STEP_TWO = 9;
    private final int STATE_CHEER_STEP_THREE = 10;
    private final int STATE_PARTICLES = 11;
    private final int STATE_END = 12;
    /**
     * Starts at STATE_IDLE, so the end of the slide-in leads to getDimension(SIDE_LEFT).
     */
    private int state = 0;

    /**
     * Cup angles in degrees: B when tilted over a glass, A when lifted between glasses;
     * startReturnPour always turns B to A, and startCupReturn turns A to 0.
     */
    private final int SPRITE_STEP_B = 48;
    private final int SPRITE_STEP_A = 30;
    
    /**
     * Base y for placeY: 130 dp above the top of getBounds().
     */
    private int topY;

    public CheersAnimationView(Activity activity) {
        super(activity, BitmapCache.getInstance());
        scale = activity.getResources().getDisplayMetrics().density / 2;
        topY = getBounds().top - DensityUtils.dpToPx(activity, 130f);
    }

    /**
     * Builds all eight sprites, places six of them, adds them to the surface and installs a shader
     * decorator. E.g. placeX(leftGlass, 100) at density 3 gives x = topOffset + 150.
     */
    private void initSprites() {
        leftHand = new NumberFrameSprite();
        rightHand = new NumberFrameSprite();
        cup = new GlassSprite();
        shaker = new ShakerSprite();
        bottle = new BowlSprite();
        leftGlass = new BottleSprite();
        rightGlass = new BottleSprite();
        plate = new CupSprite();
        
        placeX(leftGlass, 100);
        placeY(leftGlass, 200);

        placeX(rightGlass, 220);
        placeY(rightGlass, 200);
        
        placeX(shaker, -75);
        placeY(shaker, 202);
        
        placeX(bottle, -90);
        placeY(bottle, 170);

        placeY(cup, 110);
        placeX(cup, -100);
        
        placeY(plate, 350);
        placeX(plate, -25);
        
        surfaceView.addSprite(shaker);
        surfaceView.addSprite(cup);
        surfaceView.addSprite(bottle);
        surfaceView.addSprite(leftGlass);
        surfaceView.addSprite(rightGlass);
        surfaceView.addSprite(plate);
        
        surfaceView.refresh();
        
        // Bitmap-less sprite whose size and position are read live from cup, rightGlass and plate.
        // Width is cup plus right-glass width and height is plate plus cup height, so the
        // decorator region follows the cup's x and origin y.
        Sprite boundsSprite = new Sprite() {
            
            @Override
            protected Bitmap loadBitmap() {
                return null;
            }
            
            @Override
            public int getWidth() {
                return cup.getWidth() + rightGlass.getWidth();
            }
            
            @Override
            public int getHeight() {
                return plate.getHeight() + cup.getHeight();
            }
            
            @Override
            public float getDrawX() {
                return cup.getDrawX();
            }
            
            @Override
            public float getOriginY() {
                return cup.getOriginY();
            }
            
        };
        
        // Stays in place until the STATE_IDLE case clears it after the slide-in.
        surfaceView.setShaderDecorator(new ShaderDecorator(boundsSprite, screenWidth, screenHeight));
    }
    
    /**
     * Slides every given sprite over 24 frames from its origin to computeOffset with x unchanged,
     * in parallel. Because state is not changed here, the first onFinished sees STATE_IDLE.
     */
    private void playSequence(Sprite... sprites) {
        BaseAnimation[] slides = new BaseAnimation[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            MoveAnimation slideIn = new MoveAnimation(sprites[i], sprites[i].getOriginX(), sprites[i].getOriginY(), sprites[i].getOriginX(), computeOffset(sprites[i]));
            slideIn.setFrameCount(24);
            slides[i] = slideIn;
        }
        
        AnimationSet set = new AnimationSet();
        set.setListener(this);
        set.addParallel(slides);
        surfaceView.setSurfaceAnimation(set);
    }

    /**
     * Moves the cup above a glass and tilts it over 12 frames, starting from its current angle.
     * The value 1 is SIDE_LEFT: the cup moves by (-140, -120) scaled and tilts to 48. Any other
     * value moves it by (90, -25) scaled and tilts to 58. At density 2 the left move is exactly
     * 140 px left and 120 px up.
     */
    public void getDimension(int mode) {
        AnimationLog.logInfo("移动到杯子上方动作");
        int offsetY, offsetX;
        int rotation, rotation2;
        if (mode == 1) {
            // Saved only on the left pass, before any cup move, so startCupReturn restores the
            // slid-in position.
            savedX = cup.getDrawX();
            savedY = cup.getDrawY();
            offsetY = 120;
            offsetX = -140;
            rotation2 = SPRITE_STEP_B;
            rotation = (int) cup.rotation;
            state = STATE_MOVE_LEFT;
        } else {
            offsetY = 25;
            offsetX = 90;
            rotation2 = SPRITE_STEP_B + 10;
            rotation = (int) cup.rotation;
            state = STATE_MOVE_RIGHT;
        }

        SpritePropertyAnimation rotAnimation =
                new SpritePropertyAnimation(cup, rotation, rotation2, cup.getWidth() / 2,
                        cup.getHeight() / 2);

        MoveAnimation moveAnimation = new MoveAnimation(cup, cup.getDrawX(), cup.getDrawY(),
                cup.getDrawX() + scaleOffset(offsetX), cup.getDrawY() - scaleOffset(offsetY));
        
        rotAnimation.setFrameCount(12);
        moveAnimation.setFrameCount(12);

        AnimationSet set = new AnimationSet();
        set.addParallel(moveAnimation, rotAnimation);
        set.setListener(this);

        surfaceView.setSurfaceAnimation(set);
    }

    @Override
    protected void playAnimation() {
        initSprites();
        playSequence(leftGlass, rightGlass, shaker, bottle, cup, plate);
    }

    /**
     * Turns the cup from A (30) to 0 and moves it to savedX/savedY in 12 frames. The four earlier
     * relative moves add up to (-98, -185) scaled, and this move undoes them in one straight line.
     */
    private void startCupReturn() {
        SpritePropertyAnimation rotAnimation = new SpritePropertyAnimation(cup, SPRITE_STEP_A, 0,
                cup.getWidth() / 2, cup.getHeight() / 2);
        
        MoveAnimation moveAnimation = new MoveAnimation(cup, cup.getDrawX(), cup.getDrawY(), savedX, savedY);
        rotAnimation.setFrameCount(12);
        moveAnimation.setFrameCount(12);
        AnimationSet set = new AnimationSet();
        set.addParallel(rotAnimation, moveAnimation);
        surfaceView.setSurfaceAnimation(set);
        set.setListener(this);
        state = STATE_CUP_RETURN;
    }

    /**
     * Puts the chosen hand on a glass in slow mode and waits 12 frames. x is the glass x plus 1/27
     * of its width, e.g. 10 px for a 270-px glass. y uses leftGlass for both sides; both glasses
     * are placed at y 200 and rise the same sideOffset, so they share a y.
     */
    private void startPour(int mode) {
        AnimationLog.logInfo("倒酒动作");
        float shiftX;
        NumberFrameSprite hand;

        if (mode == SIDE_LEFT) {
            shiftX = leftGlass.getDrawX() + leftGlass.getWidth() / 27f;
            state = STATE_POUR_LEFT;
            hand = leftHand;
        } else {
            shiftX = rightGlass.getDrawX() + rightGlass.getWidth() / 27f;
            hand = rightHand;
            state = STATE_POUR_RIGHT;
        }

        DelayAnimation delayAnimation = new DelayAnimation();
        delayAnimation.setFrameCount(12);
        delayAnimation.setListener(this);

        hand.setX(shiftX);
        hand.setY(leftGlass.getDrawY() - leftGlass.getHeight() / 7.8f);
        // Slow mode shows liquid frames 1 to 12, then holds 12.
        hand.startModeOne();
        surfaceView.addSprite(hand);

        surfaceView.setSurfaceAnimation(delayAnimation);

    }

    /**
     * Lifts rightHand and rightGlass by the same (17, -52) scaled over 6 frames, which keeps the
     * hand's offset from the glass unchanged.
     */
    private void startCheerStepOne() {

        AnimationLog.logInfo("cheerStepOne");
        MoveAnimation moveHand =
                new MoveAnimation(rightHand, rightHand.getDrawX(), rightHand.getDrawY(), rightHand.getDrawX() +
                        scaleOffset(17), rightHand.getDrawY() - scaleOffset(52));
        
        MoveAnimation moveGlass =
                new MoveAnimation(rightGlass, rightGlass.getDrawX(), rightGlass.getDrawY(), rightGlass.getDrawX() +
                        scaleOffset(17), rightGlass.getDrawY() - scaleOffset(52));
        
        moveHand.setFrameCount(6);
        moveGlass.setFrameCount(6);
        
        AnimationSet set = new AnimationSet();
        set.addParallel(moveHand, moveGlass);
        set.setListener(this);
        state = STATE_CHEER_STEP_ONE;
        surfaceView.addAnimation(set);
    }

    // 旋转酒杯
    private void startCheerStepTwo() {
        // Tilts the right glass by -16 degrees over 4 frames, in parallel with the rightHand move
        // from createLeftCheer. The pivot is height/2 + scaleOffset(height/4); a 400-px glass
        // gives 300 at density 2 and 350 at density 3.
        AnimationLog.logInfo("cheerStepTwo");
        state = STATE_CHEER_STEP_TWO;
        int rotateFrom = (int) rightGlass.rotation;
        int rotateTo = (int) (rightGlass.rotation - 16);
        int pivotY = rightGlass.getHeight() / 2 + scaleOffset(rightGlass.getHeight() / 4);
        int pivotX = rightGlass.getWidth() / 2;
        SpritePropertyAnimation rotAnimation =
                new SpritePropertyAnimation(rightGlass, rotateFrom, rotateTo, pivotX,
                        pivotY);
        rotAnimation.setFrameCount(4);
        AnimationSet set = new AnimationSet();
        set.addParallel(createLeftCheer(), rotAnimation);
        set.setListener(this);
        surfaceView.addAnimation(set);
    }

    /**
     * Runs three things together inside set2. leftHand switches to fast mode (liquid frames 91 to
     * 99) at offsets from leftGlass. The right glass turns back by +8, leaving it 8 below its
     * angle before step two. The right hand moves, and createRotation wobbles the left glass.
     */
    private void startCheerStepThree() {

        state = STATE_CHEER_STEP_THREE;
        AnimationLog.logInfo("cheerTepThree");

        leftHand.startModeTwo();
        float shiftY = leftGlass.getHeight() / 2.8f;
        float shiftX = leftGlass.getWidth() / 39f;

        leftHand.setY(shiftY + leftGlass.getY());
        leftHand.setX(shiftX + leftGlass.getX());
        int pivotY = rightGlass.getHeight() / 2 + scaleOffset(rightGlass.getHeight() / 4);
        int pivotX = rightGlass.getWidth() / 2;
        float rotateTo = rightGlass.getRotation() + 8;
        float rotateFrom = rightGlass.getRotation();
        SpritePropertyAnimation rotAnimation =
                new SpritePropertyAnimation(rightGlass, rotateFrom, rotateTo, pivotX, pivotY);
        rotAnimation.setFrameCount(4);

        AnimationSet set = new AnimationSet();
        set.addParallel(rotAnimation, createRightCheer());

        AnimationSet set2 = new AnimationSet();
        set2.addParallel(set, createRotation());
        set2.setListener(this);

        surfaceView.addAnimation(set2);

    }

    /**
     * Switches rightHand to loop mode (frames 21 to 35) and sets its draw y to y plus 112 scaled,
     * e.g. +112 px at density 2. Its draw x is set near the right glass. It returns a 4-frame move
     * by (-26, +12) scaled, starting from getX/getY.
     */
    private BaseAnimation createLeftCheer() {

        rightHand.startModeThree();
        float y = rightHand.getY() - scaleOffset(-112);
        
        rightHand.setDrawY(y);
        rightHand.setDrawX(rightGlass.getDrawX() + rightGlass.getWidth() / 40f);
       
        NumberFrameSprite hand = rightHand;
        MoveAnimation animation =
                new MoveAnimation(hand, hand.getX(), hand.getY(), hand.getX() -
                        scaleOffset(26), scaleOffset(12) + hand.getY());
        
        animation.setFrameCount(4);
        
        return animation;
    }

    /**
     * Returns a 4-frame move of rightHand by (+15, -2) scaled from its current x and y; it does
     * not start it.
     */
    private BaseAnimation createRightCheer() {
        NumberFrameSprite hand = rightHand;
        MoveAnimation animation =
                new MoveAnimation(hand, hand.getX(), hand.getY(), scaleOffset(15) + hand.getX(), hand.getY() - scaleOffset(2));
        animation.setFrameCount(4);
        
        return animation;
    }

    /**
     * Wobbles the left glass: 3 frames to 3 degrees less, then 3 frames back, in sequence. It is
     * wrapped in an outer set so startCheerStepThree can run it in parallel. The int casts
     * truncate toward zero, so an angle of 2.7 becomes 2.
     */
    private BaseAnimation createRotation() {
        int rotateFrom = (int) leftGlass.rotation;
        int rotateTo = (int) (leftGlass.rotation - 3);
        int pivotY = leftGlass.getHeight() / 2 + scaleOffset(leftGlass.getHeight() / 4);
        int pivotX = leftGlass.getWidth() / 2;
        
        AnimationLog.logInfo("rotateTo:" + rotateTo + " rotateTo2:" + rotateFrom + " rotateFrom:" + rotateFrom);
        
        SpritePropertyAnimation left =
                new SpritePropertyAnimation(leftGlass, rotateFrom, rotateTo, pivotX,
                        pivotY);
        left.setFrameCount(3);

        SpritePropertyAnimation right =
                new SpritePropertyAnimation(leftGlass, rotateTo, rotateFrom, pivotX,
                        pivotY);
        right.setFrameCount(3);
        
        AnimationSet subSet = new AnimationSet();
        subSet.addSequential(left, right);

        AnimationSet set = new AnimationSet();
        set.addParallel(subSet);
        
        return set;
    }

    /**
     * Untilts the cup from B to A and moves it over 12 frames, up by 20 scaled. On the left it
     * moves right by 52; on the right it moves left by 100.
     */
    private void startReturnPour(int mode) {
        AnimationLog.logInfo("倒酒收回动作");
        int offsetX;
        
        if (mode == SIDE_LEFT) {
            state = STATE_RETURN_LEFT;
            offsetX = 52;
        } else {
            state = STATE_RETURN_RIGHT;
            offsetX = -100;
        }
    
        SpritePropertyAnimation rotAnimation =
                new SpritePropertyAnimation(cup, SPRITE_STEP_B, SPRITE_STEP_A,
                        cup.getWidth() / 2, cup.getHeight() / 2);        
        
        MoveAnimation moveAnimation = new MoveAnimation(cup, cup.getDrawX(), cup.getDrawY(), cup.getDrawX() + scaleOffset(offsetX), cup.getDrawY() -
                                                                                                                             scaleOffset(20));
        
        rotAnimation.setFrameCount(12);
        moveAnimation.setFrameCount(12);

        AnimationSet set = new AnimationSet();
        set.addParallel(rotAnimation, moveAnimation);
        set.setListener(this);

        surfaceView.addAnimation(set);
    }

    /**
     * placeX and placeY add a scaled design offset to topOffset or topY; e.g. placeX(cup, -100) at
     * density 2 gives topOffset - 100.
     */
    private void placeX(Sprite sprite, int offset) {
        sprite.setX(topOffset + scaleOffset(offset));
    }

    private void placeY(Sprite sprite, int offset) {
        sprite.setY(topY + scaleOffset(offset));
    }

    /**
     * Target y of the slide-in: origin y minus sideOffset, truncated to int.
     */
    private int computeOffset(Sprite sprite) {
        return (int) (sprite.getOriginY() - sideOffset);
    }

    /**
     * Truncates toward zero after scaling, so 17 at density 3 gives 25 (from 25.5) and -75 gives
     * -112 (from -112.5).
     */
    private int scaleOffset(int offset) {
        return (int) (scale * offset);
    }

    // Each finished step starts the next one of the sequence.
    @Override
    public void onFinished(BaseAnimation animation) {
        
        // Only state is read, never the animation argument, so each listener call advances one
        // step. The run order is IDLE, MOVE_LEFT, POUR_LEFT, RETURN_LEFT, MOVE_RIGHT, POUR_RIGHT,
        // RETURN_RIGHT, CUP_RETURN, the three cheer steps, PARTICLES, END.
        switch(state) {
            case STATE_IDLE:
                // Drops the bounds decorator once the slide-in has finished.
                surfaceView.setShaderDecorator(null);
                getDimension(SIDE_LEFT);
                break;
            case STATE_MOVE_LEFT:
                startPour(SIDE_LEFT);
                break;
            case STATE_POUR_LEFT:
                startReturnPour(SIDE_LEFT);
                break;
            case STATE_RETURN_LEFT:
                getDimension(SIDE_RIGHT);
                break;
            case STATE_POUR_RIGHT:
                startReturnPour(SIDE_RIGHT);
                break;
            case STATE_MOVE_RIGHT:
                startPour(SIDE_RIGHT);
                break;
            case STATE_RETURN_RIGHT:
                startCupReturn();
                break;
            case STATE_CUP_RETURN:
                startCheerStepOne();
                break;
            case STATE_CHEER_STEP_ONE:
                startCheerStepTwo();
                break;
            case STATE_CHEER_STEP_TWO:
                startCheerStepThree();
                break;
            case STATE_CHEER_STEP_THREE:
                startParticleShower();
                break;
            case STATE_PARTICLES:
                startFinale();
                // startFinale has already set state to STATE_END, so the fader's finish reaches
                // stopLater.
                particles.setFading(true);
                break;
            case STATE_END:
                stopLater();
                break;
        }
    }
    
    /**
     * Clears the surface sprites and adds one screen-sized group holding all eight sprites, so a
     * single fade animation covers them all. Clearing first means the sprites are not also kept as
     * separate surface sprites.
     */
    private void startFinale() {
        state = STATE_END;
        
        GroupSprite group = new GroupSprite();
        group.setWidth(screenWidth);
        group.setHeight(screenHeight);
        group.addChildren(cup, leftGlass, rightGlass, plate, bottle, shaker, leftHand, rightHand);

        surfaceView.sprites.clear();
        surfaceView.addSprite(group);
        
        BaseAnimation fader = createFadeAnimation(group);
        fader.setListener(this);
        surfaceView.addAnimation(fader);
    }

    /**
     * Installs a surface-sized ParticleEmitter, then waits msToFrames(4000), the frame count for 4
     * seconds, before the finale.
     */
    private void startParticleShower() {
        state = STATE_PARTICLES;
        particles = new ParticleEmitter(surfaceView.getWidth(), surfaceView.getHeight());
        surfaceView.setParticalesGenerator(particles);
        
        DelayAnimation animation = new DelayAnimation();
        animation.setFrameCount(msToFrames(4000));
        animation.setListener(this);
        
        surfaceView.addAnimation(animation);
    }
}
