/*
 * Interpolates value between the from and to bounds on each frame and notifies an optional
 * ValueChangeListener after every update; value equals from until the first step.
 */
package com.ixnetor.community.surface_animation.animation;

/**
 * 对一个浮点数变量进行插值变化
 */
public class FloatAnimation extends BaseAnimation {

  private float from, to;
  private float stepSize;
  private float value;
  private ValueChangeListener valueListener;

  public FloatAnimation(float from, float to) {
    super(null);
    this.from = from;
    this.to = to;
    this.value = from;
  }

  @Override public void setFrameCount(int frameCount) {
    super.setFrameCount(frameCount);
    stepSize = (to - from) / frameCount;
  }

  public void setValueListener(ValueChangeListener valueListener) {
    this.valueListener = valueListener;
  }

  public float getValue() {
    return value;
  }

  @Override protected void update() {
    // Example: from 0, to 10, frameCount 11, linear: frame 5 gives progress 5 / 10 = 0.5 and value
    // 5.
    value = from + (to - from) * getInterpolatedProgress();
    if (valueListener != null) {
      valueListener.onValueChanged(this);
    }
  }
}
