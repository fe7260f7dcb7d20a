/*
 * Contract for a step that rewrites an ObjectState's fields in place.
 */
package com.ixnetor.community.helper.media;

import com.ixnetor.community.entity.im.chat.core.base.ObjectState;

public interface ImageProcessor {
    void process(ObjectState state);
}
