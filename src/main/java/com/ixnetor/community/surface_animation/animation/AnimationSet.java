/*
 * Groups animations into one that steps its children either all together or only the first
 * unfinished one, and drops each child from its list as soon as it finishes. The set counts as
 * finished when its list is empty or every remaining child is finished, and its listener is
 * checked after each update.
 */
package com.ixnetor.community.surface_animation.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimationSet extends BaseAnimation {

  private List<BaseAnimation> animations = new ArrayList<BaseAnimation>();
  private boolean sequential;

  public AnimationSet() {
    super(null);
  }

  /**
   * 并行执行多个动画
   */
  public void addParallel(BaseAnimation... animations) {
    Collections.addAll(this.animations, animations);
    // The mode belongs to the whole set, so the last add call decides it for every child.
    sequential = false;
  }

  /**
   * 顺序执行多个动画
   */
  public void addSequential(BaseAnimation... animations) {
    Collections.addAll(this.animations, animations);
    sequential = true;
  }

  @Override protected void update() {
    if (isFinished()) {
      return;
    }
    for (int i = 0, len = animations.size(); i < len; i++) {
      BaseAnimation animation = animations.get(i);
      if (animation.isFinished()) {
        continue;
      }
      animation.step();
      //移除已结束的动画
      if (animation.isFinished()) {
        // Removing shifts later children left, so i and len are decremented to visit the next
        // child at the same index.
        animations.remove(animation);
        i--;
        len--;
      }
      //顺序执行时每次只步进第一个还未结束的动画
      if (sequential) {
        break;
      }
    }
  }

  @Override public void step() {
    update();
    if (isFinished() && listener != null) {
      listener.onFinished(this);
    }
  }

  @Override public boolean isFinished() {
    if (animations.isEmpty()) {
      return true;
    }
    for (BaseAnimation animation : animations) {
      if (!animation.isFinished()) {
        return false;
      }
    }
    return true;
  }

  public void clear() {
    animations.clear();
  }
}
