/*
 * Bounces a view up and back for subclass activities: startAnimat lifts the view by the
 * margin_biggest dimension over 500 ms, and when that ends, drops it back to rest over 250 ms. The
 * caller's listener is attached only to the drop, so its callbacks mark the end of the whole
 * bounce.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;

/**
 * @info 动画效果实现
 */
public abstract  class BaseZoneActivity extends BaseFragmentActivity{
	protected boolean firstRunAnimate ;//只执行第一次与此有关的动画
	//动画效果
	protected void startAnimat(final View view,final AnimatorListenerAdapter listener) {
		 animatUp(view,listener);
	}
	protected void animatUp(final View view,final AnimatorListenerAdapter listener) {
		// The animation starts from 0 rather than from the view's current offset, so a view that
		// is already moved jumps back to rest first.
		ObjectAnimator translationY = ObjectAnimator.ofFloat(view,
				"translationY", 0, -getResources().getDimension(R.dimen.margin_biggest));
		translationY.setDuration(500);
		translationY.setInterpolator(new AccelerateDecelerateInterpolator(this, null));
		translationY.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				animatDown(view,listener);
			}
		});
		translationY.start();
	}

	protected void animatDown(View view,AnimatorListenerAdapter listener) {
		ObjectAnimator translationY = ObjectAnimator.ofFloat(view,
				"translationY", -getResources().getDimension(R.dimen.margin_biggest), 0);
		translationY.setDuration(250);
		translationY.setInterpolator(new AccelerateInterpolator(this, null));
		translationY.addListener(listener);
		translationY.start();
	}
}
