/*
 * Interpolates between startX and endX on each frame and passes the result, truncated to int, to
 * the target's setFrameIndex.
 */
package com.ixnetor.community.surface_animation.animation;

import com.ixnetor.community.surface_animation.base.Sprite;

public class IntTranslateAnimation extends BaseAnimation {

  private int startX, endX;

  public IntTranslateAnimation(Sprite target, int startX, int endX) {
    super(target);
    this.startX = startX;
    this.endX = endX;
  }

  @Override protected void update() {
    target.setFrameIndex((int) (startX + (endX - startX) * getInterpolatedProgress()));
  }
}
