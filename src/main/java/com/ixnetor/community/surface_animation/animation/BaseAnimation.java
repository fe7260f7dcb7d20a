/*
 * Frame-driven animation core: each step first uses up any delay frames, then calls the subclass
 * update and advances frameIndex, counting a full pass each time frameIndex reaches frameCount.
 * Subclasses read getInterpolatedProgress inside update to turn the current frame into a value,
 * and the listener fires once the pass count reaches repeatTimes + 1.
 */
package com.ixnetor.community.surface_animation.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.ixnetor.community.surface_animation.base.Sprite;
import com.ixnetor.community.surface_animation.base.WorldSurfaceView;

/**
 * 动画基类，所有的动画实现都必须继承自该类
 */
public abstract class BaseAnimation {

  /**
   * 进度插值器
   */
  protected Interpolator interpolator;
  /**
   * 关联的Sprite，动画的update不一定要对关联的Sprite进行操作
   */
  protected Sprite target;
  /**
   * 已完整播放的次数
   */
  protected int repeatCount;
  /**
   * 动画播放的速率
   */
  private int fps = 24;
  /**
   * Field initializers run before the constructor, which replaces this 1000 / 24 = 41 ms value and
   * fps with the surface view's values.
   */
  private int msPerFrame = (int) ((1.0f / fps) * 1000);
  /**
   * 动画到一帧的索引
   */
  protected int frameIndex;
  /**
   * 动画总帧数
   */
  protected int frameCount = 12;
  /**
   * 动画是正向执行还是反向执行
   */
  protected boolean forward = true;
  /**
   * 动画第一帧之前的延迟帧数，在延迟结束后才能执行动画
   */
  private int delayFrames;
  /**
   * 动画执行的重复次数（指动画本身一次完整的进度），-1代表无限重复
   */
  protected int repeatTimes = 0;
  /**
   * 循环模式，3表示每轮结束后切换播放方向
   */
  protected int loopMode = 3;
  protected AnimationListener listener;

  public BaseAnimation(Sprite target) {
    this.target = target;
    fps = WorldSurfaceView.getFps();
    msPerFrame = WorldSurfaceView.getSpf();
  }

  public void setDelay(int delayFrames) {
    this.delayFrames = delayFrames;
  }

  public void setListener(AnimationListener listener) {
    this.listener = listener;
  }

  public void setFrameCount(int frameCount) {
    this.frameCount = frameCount;
  }

  public void setRepeatTimes(int repeatTimes) {
    this.repeatTimes = repeatTimes;
  }

  public void setLoopMode(int loopMode) {
    this.loopMode = loopMode;
  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
  }

  /**
   * 更新Sprite的状态，更新关联的Sprite以使关联到的Sprite实现动画播放效果
   */
  protected abstract void update();

  /**
   * 更新动画状态，下一个动画帧
   */
  public void step() {
    if (delayFrames > 0) {
      delayFrames--;
      return;
    }
    update();
    frameIndex++;
    //动画完整播放一次则增加重复计数
    if (repeatTimes != -1 && frameIndex == frameCount) {
      repeatCount++;
      if (repeatCount == repeatTimes + 1 && listener != null) {
        listener.onFinished(this);
      }
    }
    //帧序列到达上限，重置
    if (frameIndex >= frameCount) {
      frameIndex = 0;
      if (loopMode == 3) {
        forward = !forward;
      }
    }
  }

  /**
   * 动画是否已经完成
   *
   * @return 是否完成
   */
  public boolean isFinished() {
    return repeatTimes != -1 && repeatCount > repeatTimes;
  }

  /**
   * 计算变化的进度，该进度为已插值后的进度
   *
   * @return 插值后的变化率
   */
  protected float getInterpolatedProgress() {
    if (interpolator == null) {
      interpolator = new LinearInterpolator();
    }
    // update runs before frameIndex is incremented, so frames 0 to frameCount - 1 map to progress
    // 0 to 1; frameCount must exceed 1 for a finite result.
    float progress = frameIndex / (float) (frameCount - 1);
    // Backward passes mirror the curve, so progress runs from 1 down to 0.
    return forward ? interpolator.getInterpolation(progress) : 1 - interpolator.getInterpolation(progress);
  }
}
