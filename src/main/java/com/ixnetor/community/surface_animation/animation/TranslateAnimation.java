/*
 * Each update interpolates the target's horizontal and vertical scale independently between the
 * start pair and the end pair.
 */
package com.ixnetor.community.surface_animation.animation;

import com.ixnetor.community.surface_animation.base.Sprite;

/**
 * 渐变改变Sprite的缩放比例
 */
public class TranslateAnimation extends BaseAnimation {

  private float startX, startY, endX, endY;

  public TranslateAnimation(Sprite target, float startX, float startY, float endX, float endY) {
    super(target);
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
  }

  //等比例缩放
  public TranslateAnimation(Sprite target, float from, float to) {
    // Passing the same from and to for both axes keeps x and y scale equal, so 1 to 0 shrinks the
    // sprite evenly to nothing.
    this(target, from, from, to, to);
  }

  @Override protected void update() {
    target.setScaleX(startX + (endX - startX) * getInterpolatedProgress());
    target.setScaleY(startY + (endY - startY) * getInterpolatedProgress());
  }
}
