/*
 * A single no-argument step hook for objects whose state advances.
 */
package com.ixnetor.community.surface_animation.base;

public interface Updatable {
    void update();
}
