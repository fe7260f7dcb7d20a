/*
 * Shows a countdown of 3, 2, 1. Each number lasts one 1000 ms run of an animator set: a 700 ms
 * fade-in with a shrink from double size, then a 300 ms hold. The view listens to its own sets.
 * onAnimationStart shows the number and decrements it, and onAnimationEnd starts a fresh set until
 * the count runs out. At that point it hides the view and calls the finish listener.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixnetor.community.R;

public class LiveCountdownView extends LinearLayout implements AnimatorSet.AnimatorListener {

    /**
     * The next number to show. It is decremented on each animation start, and nothing here resets
     * it.
     */
    private int remaining = 3;
    private YzTextView countdownText;
    /**
     * Kept so that initLayout can build the text view.
     */
    private Context context;

    public LiveCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public LiveCountdownView(Context context) {
        super(context);
        this.context = context;

        initLayout();
    }
    private CountdownFinishListener finishListener;

    private void initLayout() {
        setBackgroundColor(getResources().getColor(R.color.transparent));
        setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        initCountdownText();
    }

    private void initCountdownText() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        countdownText = new YzTextView(context);
        countdownText.setLayoutParams(params);
        // 100 px of bottom padding lifts the number above the view's centre.
        countdownText.setPadding(0, 0, 0, 100);
        countdownText.setTextSize(120);
        countdownText.setBackgroundColor(getResources().getColor(R.color.transparent));
        countdownText.setFont(Typeface.BOLD);
        countdownText.setTextColor(Color.WHITE);
        addView(countdownText);
    }

    /**
     * A new set is built and listened to on each call. Callers start it once, and onAnimationEnd
     * chains the remaining runs.
     */
    public void startCountdown() {
        AnimatorSet animator = createCountdownSet(countdownText);
        animator.addListener(this);
        animator.start();
    }

    private ObjectAnimator createScaleXShrink(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "scaleX", 2.0f, 1.0f);
        animator.setDuration(700);
        return animator;
    }

    private ObjectAnimator createScaleYShrink(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "scaleY", 2.0f, 1.0f);
        animator.setDuration(700);
        return animator;
    }

    /**
     * Animates scaleX from 1 to 1, which changes nothing and only holds the number on screen for
     * 300 ms before the set ends.
     */
    private ObjectAnimator createScaleXHold(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.0f);
        animator.setDuration(300);
        return animator;
    }

    private ObjectAnimator createAlphaFade(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0.2f, 1.0f);
        animator.setDuration(700);
        return animator;
    }

    /**
     * Alpha from 0.2 to 1 and both scales from 2 to 1 run together for 700 ms.
     */
    private AnimatorSet createPulseSet(View target) {
        AnimatorSet countdownSet = new AnimatorSet();
        countdownSet.playTogether(createAlphaFade(target), createScaleXShrink(target),
                createScaleYShrink(target));
        return countdownSet;
    }

    private AnimatorSet createCountdownSet(View target) {
        AnimatorSet countdownSet = new AnimatorSet();
        countdownSet.playSequentially(createPulseSet(target), createScaleXHold(target));
        return countdownSet;

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The number is shown before it is decremented: the first run shows 3 and leaves 2.
        countdownText.setText(remaining-- + "");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After the run that shows 1, remaining is 0. The view then goes GONE and the listener, if
        // set, is called.
        if (remaining > 0) {
            startCountdown();
        } else {
            setVisibility(View.GONE);
            if (finishListener != null) {
                finishListener.onCountdownFinished();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public interface CountdownFinishListener {
        void onCountdownFinished();
    }

    /**
     * Must be set before the last run ends, or the finish goes unreported.
     */
    public void setCountdownFinishListener(CountdownFinishListener countdownFinishListener) {
        this.finishListener = countdownFinishListener;
    }
}
