package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 安全提示
 */
public class RoomUiSecureTipsMessage extends RoomUiTipsMessage {

    public RoomUiSecureTipsMessage(BaseBuilder builder) {
        super(builder);
    }
}
