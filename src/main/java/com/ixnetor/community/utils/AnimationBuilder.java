/*
 * Wraps a view animation loaded from a resource id so its settings can be chained and its
 * lifecycle events passed on to optional callbacks. The constructor loads the animation and
 * registers this object as its listener. The setters return this, so calls can be chained before
 * start(View). Each onAnimation method relays its event to the matching callback when one is set.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class AnimationBuilder implements Animation.AnimationListener {

    private Animation animation;

    public AnimationBuilder(Context context, int id) {
        animation = AnimationUtils.loadAnimation(context, id);
        // The callback field is read only when the event fires, so setEndListener works as long as
        // it is called before the animation ends.
        animation.setAnimationListener(this);
    }


    public AnimationBuilder setInterpolator(Interpolator i) {
        animation.setInterpolator(i);
        return this;
    }

    public void start(View v) {
        v.startAnimation(animation);
    }


    public AnimationBuilder setFillAfter(boolean f) {
        animation.setFillAfter(f);
        return this;
    }


    public interface StartListener {
        void onStart(Animation animation);
    }

    public interface EndListener {
        void onEnd(Animation animation);
    }


    public interface RepeatListener {
        void onRepeat(Animation animation);
    }

    private StartListener startListener;
    private EndListener endListener;
    private RepeatListener repeatListener;


    public AnimationBuilder setEndListener(EndListener listener) {
        this.endListener = listener;
        return this;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (startListener != null) startListener.onStart(animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (endListener != null) endListener.onEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (repeatListener != null) repeatListener.onRepeat(animation);
    }
}
