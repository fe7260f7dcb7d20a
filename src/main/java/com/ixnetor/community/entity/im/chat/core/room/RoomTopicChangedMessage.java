/*
 * Topic-changed tip with no fields or behaviour beyond the tips message it extends.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 话题被修改了的提示
 */
public class RoomTopicChangedMessage extends RoomUiTipsMessage {

    public RoomTopicChangedMessage(BaseBuilder builder) {
        super(builder);
    }
}
