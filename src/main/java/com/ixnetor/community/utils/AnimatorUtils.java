/*
 * Builds property animators for a view's scale, alpha and translation with the nineoldandroids
 * library, either starting them at once or returning them for the caller to combine. The shorter
 * scaleAnimate overloads fill in defaults (no listener, then a linear interpolator) and pass
 * everything to the full overload. That overload runs X and Y scaling together in one AnimatorSet.
 * The factory methods return animators that are not started, and playAnimators runs them in
 * parallel under one duration, interpolator and optional listener.
 */
package com.ixnetor.community.utils;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimatorUtils {

    public static void scaleAnimate(View v, float from, float to, long duration, Interpolator i, AnimatorListenerAdapter listener) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", from, to);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", from, to);
        AnimatorSet set = new AnimatorSet();
        // Both axes share one set, so they stay in step and a listener sees a single start and
        // end.
        set.playTogether(animatorX, animatorY);
        set.setDuration(duration);
        set.setInterpolator(i);
        if (listener != null) set.addListener(listener);
        set.start();
    }

    public static void scaleAnimate(View v, float from, float to, long duration, Interpolator i) {
        scaleAnimate(v, from, to, duration, i, null);
    }

    public static void scaleAnimate(View v, float from, float to, long duration) {
        scaleAnimate(v, from, to, duration, new LinearInterpolator());
    }
    /**
     * Unlike scaleAnimate, this set gets no duration or interpolator and is not started; the set
     * that later plays it, such as playAnimators, supplies them.
     */
    public static Animator scaleAnimator(View v,float from,float to){
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", from, to);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", from, to);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        return set;
    }
    public static Animator alphaAnimator(View v, float from, float to) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", from, to);
        return alpha;
    }




    public static Animator translationXAnimator(View v, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", from, to);
        return animator;
    }

    public static Animator translationYAnimator(View v, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", from, to);
        return animator;
    }


    public static Animator playAnimators(  long duration, Interpolator i,Animator.AnimatorListener listener, Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(i);
        set.playTogether(animators);
        // A duration set on an AnimatorSet is applied to every child, so it replaces whatever
        // duration each child animator had.
        set.setDuration(duration);
        if(listener!= null) set.addListener(listener);
        set.start();
        return set;
    }



}
