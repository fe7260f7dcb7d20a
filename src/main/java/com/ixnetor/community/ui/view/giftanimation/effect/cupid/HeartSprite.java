/*
 * Asset sprite showing the cupid heart image that also stores an active flag and an integer level;
 * this class only holds them for callers to set and read.
 */
package com.ixnetor.community.ui.view.giftanimation.effect.cupid;

import com.ixnetor.community.surface_animation.base.AssetSprite;

public class HeartSprite extends AssetSprite {

	private boolean active;
	private int level;

	public HeartSprite() {
		initSprite();
	}

	private void initSprite() {
		addBitmapPath("gift_effect/cupid/icon_cupid_heart.png");
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

}
