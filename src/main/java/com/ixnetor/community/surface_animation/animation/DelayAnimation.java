/*
 * Steps through frames without touching any sprite, so it only uses up time.
 */
package com.ixnetor.community.surface_animation.animation;

/**
 * 无具体动画效果的动画，目的在于延长动画播放时间
 */
public class DelayAnimation extends BaseAnimation {

  public DelayAnimation() {
    super(null);
  }

  @Override protected void update() {

  }
}
