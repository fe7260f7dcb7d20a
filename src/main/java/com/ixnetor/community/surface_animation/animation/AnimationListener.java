/*
 * Callback invoked when a BaseAnimation reaches its finished state.
 */
package com.ixnetor.community.surface_animation.animation;

public interface AnimationListener {

  void onFinished(BaseAnimation animation);
}
