/*
 * Slows a fling frame by frame. Each update turns the current velocities (units per second) into a
 * displacement for the elapsed milliseconds, then decays the velocities by a constant factor. It
 * passes the displacement to the listener and signals completion on the frame where it stops.
 */
package com.ixnetor.community.ui.view.photopreview;

public class FlingAnimation implements Animation {
	private float factor = 0.95f;
	private float threshold = 10.0f;
	private float velocityX;
	private float velocityY;
	private FlingAnimationListener listener;

	@Override
	public boolean update(GestureImageView view, long dt) {
		// dt is in milliseconds: a velocityX of 2000 with a dt of 16 gives a dx of 32.
		float dx = velocityX * (dt / 1000f);
		float dy = velocityY * (dt / 1000f);

		// Decay comes after the displacement, so the first frame uses the full starting velocity.
		// With factor 0.95 the speed drops to about 60% after ten frames.
		velocityX *= factor;
		velocityY *= factor;

		// keeps running only while both velocities stay above the threshold
		boolean active = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;

		if (listener != null) {
			listener.onMove(dx, dy);

			// The last frame still reports its move before onComplete.
			if (!active) {
				listener.onComplete();
			}
		}

		return active;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}

}
