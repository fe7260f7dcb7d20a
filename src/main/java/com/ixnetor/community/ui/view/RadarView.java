/*
 * Draws a ring that empties clockwise over SWEEP_MILLIS: startSweep animates angle from 0 to 360,
 * each frame redraws, and the animator's end callback tells the listener.
 */
package com.ixnetor.community.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 连送按钮上的倒计时圈：一圈扫完（SWEEP_MILLIS）回调 SweepListener；再次开始会从头扫
 */
public class RadarView extends View {
    public static final long SWEEP_MILLIS = 3000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float angle;
    private ValueAnimator animator;
    private SweepListener listener;

    public interface SweepListener {
        void onSweepComplete();
    }

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void setSweepListener(SweepListener listener) {
        this.listener = listener;
    }

    public void startSweep() {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd; without
        // this, restarting would report a finished sweep for the one that was cut short.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 360).setDuration(SWEEP_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                angle = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (listener != null) {
                    listener.onSweepComplete();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by 3, half the 6-pixel stroke, so the stroke stays inside the view.
        rect.set(3, 3, getWidth() - 3, getHeight() - 3);
        // The arc starts at the top (-90 degrees) and covers what is left: at angle 90 it draws
        // 270 degrees, and at 360 it draws nothing.
        canvas.drawArc(rect, -90, 360 - angle, false, paint);
    }
}
