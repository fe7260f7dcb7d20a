/*
 * Supplies the sprites WorldSurfaceView draws as particles each frame.
 */
package com.ixnetor.community.surface_animation.base;

import java.util.List;

public interface ParticleSource {
    public List<Sprite> getSprites() ;
}
