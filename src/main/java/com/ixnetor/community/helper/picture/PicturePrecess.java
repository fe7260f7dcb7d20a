/*
 * Single-method contract for a step that processes a message's ObjectState and returns nothing.
 */
package com.ixnetor.community.helper.picture;

import com.ixnetor.community.entity.im.chat.core.base.ObjectState;

public interface PicturePrecess {

    public void process(ObjectState message);
}
