/*
 * Animates a sprite's alpha between two ints; for example, 255 to 0 at progress 0.5 gives 255 +
 * (int) -127.5 = 128.
 */
package com.ixnetor.community.surface_animation.animation;

import com.ixnetor.community.surface_animation.base.Sprite;

public class IntRangeAnimation extends BaseAnimation {

  private int from, to;

  public IntRangeAnimation(Sprite target, int from, int to) {
    super(target);
    this.from = from;
    this.to = to;
  }

  @Override protected void update() {
    target.setAlpha(from + (int) ((to - from) * getInterpolatedProgress()));
  }
}
