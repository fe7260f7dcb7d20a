/*
 * Each update places the target's draw position on the straight line from start to end at the
 * interpolated progress.
 */
package com.ixnetor.community.surface_animation.animation;

import com.ixnetor.community.surface_animation.base.Sprite;

/**
 * 渐变改变Sprite在屏幕上的x，y坐标
 */
public class MoveAnimation extends BaseAnimation {

  private float startX, startY, endX, endY;

  public MoveAnimation(Sprite target, float startX, float startY, float endX, float endY) {
    super(target);
    this.target = target;
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
  }

  @Override protected void update() {
    target.setDrawX(startX + (endX - startX) * getInterpolatedProgress());
    // Progress is computed again here, but frameIndex has not changed, so x and y share the same
    // fraction.
    target.setDrawY(startY + (endY - startY) * getInterpolatedProgress());
  }
}
