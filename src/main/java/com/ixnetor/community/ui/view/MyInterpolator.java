package com.ixnetor.community.ui.view;

import android.view.animation.Interpolator;

import com.ixnetor.community.utils.LogUtils;

/**
 * Holds the value at 0 until 30% of the time has passed, then jumps to match the input, so the
 * motion starts late and abruptly.
 */
public class MyInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		// Logs on every animation frame.
		LogUtils.i("heheh:"+input);
		float output;

		if (input < 0.3f) {
			// hold still for the first 30% of the animation
			output = 0f;
		} else {
			output = input;
		}

		return output;
	}

}
