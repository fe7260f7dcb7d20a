/*
 * Plays a two-phase animation on one view: it moves and grows from a start point to a center
 * point, waits, then moves and shrinks onto an end rectangle. startAnimator stores the geometry
 * and starts the appear set; the appear set's end posts a delayed handler message that starts the
 * disappear set, whose end notifies the listener. Every startAnimator call first cancels both sets
 * and the pending message, so a new run replaces the previous one. The status bar height, read at
 * the first pre-draw of the first Activity's decor view, is subtracted from the end rectangle's
 * top.
 */
package com.ixnetor.community.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * A process-wide singleton. Only the first Activity passed in is used, and later getInstance calls
 * ignore their argument, so status bar height comes from that first window only.
 */
public class ChatAnimationHelper {

    private static final int CMD_PLAY_HIDDEN_ANIMATOR = 1;
    /**
     * Pause in milliseconds between the end of the appear set and the start of the hide set.
     */
    private int delay = 1000;

    private static ChatAnimationHelper instance;

    private AnimatorSet showAnimatorSet;
    private AnimatorSet hiddenAnimatorSet;

    /**
     * Remains 0 until the pre-draw callback has run.
     */
    private int statusBarHeight;

    private View target;
    private int startX;
    private int startY;
    private int centerX;
    private int centerY;
    private Rect endRect;

    private Activity activity;

    private OnAnimatorCompleteListener listener;

    /**
     * The field is nulled right after registering the listener, which captures the decor view
     * itself and no longer needs the Activity.
     */
    private ChatAnimationHelper(Activity activity) {
        this.activity = activity;

        getStatusBarHeight();
        this.activity = null;
    }

    public static ChatAnimationHelper getInstance(Activity activity) {
        if (instance == null) {
            synchronized (ChatAnimationHelper.class) {
                if (instance == null)
                    instance = new ChatAnimationHelper(activity);
            }
        }
        return instance;
    }

    /**
     * Positions are translation values in pixels applied to the view; the geometry is kept in
     * fields because the hide phase runs later from the handler.
     */
    public void startAnimator(View v, int startX, int startY, int centerX, int centerY, Rect endRect) {
        clearAnimators();

        target = v;
        this.startX = startX;
        this.startY = startY;
        this.centerX = centerX;
        this.centerY = centerY;
        this.endRect = endRect;

        showAppearAnimation();
    }

    /**
     * Created when the instance is constructed, so it posts to the Looper of the thread that first
     * called getInstance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case CMD_PLAY_HIDDEN_ANIMATOR:
                    showDisappearAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    public void setListener(OnAnimatorCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * 执行动画之前,首先取消已经运行的动画,及相关的event
     */
    private void clearAnimators() {
        if (showAnimatorSet != null)
            showAnimatorSet.cancel();
        if (hiddenAnimatorSet != null)
            hiddenAnimatorSet.cancel();

        // Removal comes after the cancels, so a hide message queued by the appear set's end
        // callback is also dropped.
        handler.removeMessages(CMD_PLAY_HIDDEN_ANIMATOR);
    }

    private void getStatusBarHeight() {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 解决监听到回调的次数有可能是不止一次的情况
                decorView.getViewTreeObserver().removeOnPreDrawListener(this);
                Rect outRect1 = new Rect();
                decorView.getWindowVisibleDisplayFrame(outRect1);
                // The top of the visible display frame is taken as the status bar height.
                statusBarHeight = outRect1.top;
                return true;
            }
        });
    }

    private void showAppearAnimation() {

        showAnimatorSet = new AnimatorSet();
        // Each phase lasts 500 ms, and the appear phase scales from 0 to full size.
        showAnimatorSet.setDuration(500);
        showAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        showAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.sendEmptyMessageDelayed(CMD_PLAY_HIDDEN_ANIMATOR, delay);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator hrTranslationXAnimator = ObjectAnimator.ofFloat(target, "translationX", startX, centerX);
        ObjectAnimator hrTranslationYAnimator = ObjectAnimator.ofFloat(target, "translationY", startY, centerY);

        ObjectAnimator hrScaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", 0.0f, 1.0f);
        ObjectAnimator hrScaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", 0.0f, 1.0f);

        showAnimatorSet.playTogether(hrTranslationXAnimator, hrTranslationYAnimator, hrScaleXAnimator, hrScaleYAnimator);

        showAnimatorSet.setTarget(target);

        showAnimatorSet.start();
    }

    private void showDisappearAnimation() {

        hiddenAnimatorSet = new AnimatorSet();
        hiddenAnimatorSet.setDuration(500);
        hiddenAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        hiddenAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null)
                    listener.onAnimatorComplete();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Scaling pivots on the view's center, so the translation offsets by half the size
        // difference. Example: width 200, endRect left 100, width 50 gives 100 minus 75, which is
        // 25. The scaled box of width 50 then starts 75 pixels into the view, at 100. The integer
        // division truncates odd differences.
        ObjectAnimator hrTranslationXAnimator = ObjectAnimator.ofFloat(target, "translationX", centerX, endRect.left - (target.getWidth() - endRect.width()) / 2);
        // The top is shifted up by statusBarHeight before the same half-difference offset is
        // applied.
        ObjectAnimator hrTranslationYAnimator = ObjectAnimator.ofFloat(target, "translationY", centerY, endRect.top - statusBarHeight - (target.getHeight() - endRect.height()) / 2);

        // The end scale is the ratio of the rectangle size to the view size, for example 50
        // divided by 200 gives 0.25.
        ObjectAnimator hrScaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1f, (float) endRect.width() / target.getWidth());
        ObjectAnimator hrScaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1f, (float) endRect.height() / target.getHeight());

        hiddenAnimatorSet.playTogether(hrTranslationXAnimator, hrTranslationYAnimator, hrScaleXAnimator, hrScaleYAnimator);

        hiddenAnimatorSet.setTarget(target);

        hiddenAnimatorSet.start();
    }

    public interface OnAnimatorCompleteListener {
        void onAnimatorComplete();
    }
}
