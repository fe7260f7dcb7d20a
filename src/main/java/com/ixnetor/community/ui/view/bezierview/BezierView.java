/*
 * Each call to fly adds one dot and one animator. The dot is a float[4] that the animator's update
 * listener rewrites on every frame before it calls invalidate. When the animator ends, its end
 * listener removes both the dot and the animator. onDraw paints whatever dots are present at that
 * moment. The start point is shared by all dots. setStartPos, or prepare as a fallback, must set
 * it before show is called.
 */
package com.ixnetor.community.ui.view.bezierview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Likes float up from the start point along random cubic Bezier curves and fade out.
 */
public class BezierView extends View {
    /**
     * Each dot picks one of these ARGB colours at random when it is launched.
     */
    private static final int[] COLORS = {0xffff5a7d, 0xffffb400, 0xff58c6ff, 0xff9ad94c};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each entry holds x, y, an alpha factor from 0 to 1, and the colour stored as a float that
     * onDraw casts back to int.
     */
    private final List<float[]> hearts = new ArrayList<>();
    private final List<ValueAnimator> running = new ArrayList<>();
    private final Random random = new Random();
    /**
     * The update listener reads start.x on every frame, so moving the start point also shifts the
     * curves of dots already in flight.
     */
    private final PointF start = new PointF();

    public BezierView(Context context) {
        super(context);
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * pos[0] becomes x and pos[1] becomes y, so the array needs at least two entries.
     */
    public void setStartPos(int[] pos) {
        start.set(pos[0], pos[1]);
    }

    /** The start defaults to the bottom centre when no button position was given. */
    public void prepare() {
        // (0, 0) counts as unset, so a real start at the origin is replaced. Width and height are
        // 0 before layout, so call this after the view has been measured.
        if (start.x == 0 && start.y == 0) start.set(getWidth() / 2f, getHeight());
    }

    public void show(int count) {
        // A count of zero or less launches nothing.
        for (int i = 0; i < count; i++) fly();
    }

    private void fly() {
        final float[] heart = new float[4];
        heart[3] = COLORS[random.nextInt(COLORS.length)];
        // Only x gets random control points, each within the view's width. The vertical motion is
        // a straight line.
        final float c1x = random.nextFloat() * getWidth(), c2x = random.nextFloat() * getWidth();
        // h is taken when the dot launches, so each dot climbs from the start height of that
        // moment.
        final float endX = random.nextFloat() * getWidth(), h = start.y;
        final ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(2500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float t = (Float) a.getAnimatedValue(), u = 1 - t;
                // Cubic Bezier in x. At t = 0.5 it gives 0.125·start.x + 0.375·c1x + 0.375·c2x +
                // 0.125·endX.
                heart[0] = u * u * u * start.x + 3 * u * u * t * c1x + 3 * u * t * t * c2x + t * t * t * endX;
                // y falls linearly to 0. With h = 800 and t = 0.25 it is 600.
                heart[1] = h * (1 - t);
                // The alpha factor goes from 1 to 0 over the 2500 ms.
                heart[2] = u;
                invalidate();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hearts.remove(heart);
                running.remove(anim);
                invalidate();
            }
        });
        hearts.add(heart);
        running.add(anim);
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Walks a copy, because the end listeners remove entries from hearts.
        for (float[] heart : new ArrayList<>(hearts)) {
            paint.setColor((int) heart[3]);
            // Alpha is set after the colour because setColor replaces the alpha. A factor of 0.5
            // gives 127.
            paint.setAlpha((int) (255 * heart[2]));
            canvas.drawCircle(heart[0], heart[1], 18, paint);
        }
    }

    public void release() {
        // Cancelling ends each animator, and its end listener removes it from running, so the loop
        // walks a copy.
        for (ValueAnimator a : new ArrayList<>(running)) a.cancel();
        hearts.clear();
    }
}
