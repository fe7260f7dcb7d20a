/*
 * Callback that FloatAnimation invokes after each update recomputes its value.
 */
package com.ixnetor.community.surface_animation.animation;

public interface ValueChangeListener {

  void onValueChanged(FloatAnimation animation);
}
