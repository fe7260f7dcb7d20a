/*
 * Implements PicturePrecess with a process method whose body is empty, so the message is left
 * unchanged.
 */
package com.ixnetor.community.helper.picture;

import com.ixnetor.community.entity.im.chat.core.base.ObjectState;

public class PictureDownloadPrecess implements PicturePrecess {

    @Override
    public void process(ObjectState message) {

    }

}
