/*
 * Interpolates the target's rotation from fromScale to toScale, and on every update also sets the
 * rotation center to spriteIndex as x and spriteState as y.
 */
package com.ixnetor.community.surface_animation.animation;

import com.ixnetor.community.surface_animation.base.Sprite;

/**
 * 渐变改变Sprite的一个属性
 */
public class SpritePropertyAnimation extends BaseAnimation {

  /**
   * sprite一个属性的初值和终值
   */
  private float fromScale, toScale;
  private int spriteIndex;
  private int spriteState;

  public SpritePropertyAnimation(Sprite target, float fromScale, float toScale, int spriteIndex,
      int spriteState) {
    super(target);
    this.fromScale = fromScale;
    this.toScale = toScale;
    this.spriteIndex = spriteIndex;
    this.spriteState = spriteState;
  }

  @Override protected void update() {
    target.setRotation(fromScale + (toScale - fromScale) * getInterpolatedProgress());
    // The center is set again on each frame, although neither value changes after construction.
    target.setRotationCenterX(spriteIndex);
    target.setRotationCenterY(spriteState);
  }
}
