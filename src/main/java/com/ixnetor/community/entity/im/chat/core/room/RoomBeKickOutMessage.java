/*
 * Kicked-out notice that reuses the gag notice's nickname and time fields and differs only in the
 * message type its builder sets.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 某人被踢出房间的提示
 */
public class RoomBeKickOutMessage extends RoomBeBanMessage {

    public RoomBeKickOutMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class RoomBeKickOutMessageBuilder extends RoomBeBanMessageBuilder {
        public RoomBeKickOutMessageBuilder() {
            msgType(MSG_TYPE_BE_KICK_OUT_MESSAGE);
        }
    }
}
