/*
 * Password red packet in a room. Its builder runs the ordinary red-packet builder constructor
 * first, then replaces the type with the command type.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 房间口令红包消息
 */
public class RoomUiCommandHongBaoMessage extends RoomUiHongBaoMessage {

    public RoomUiCommandHongBaoMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class RoomSendCommandHongBaoMessageBuilder extends RoomSendHongBaoMessageBuilder {
        public RoomSendCommandHongBaoMessageBuilder() {
            msgType(MSG_TYPE_SEND_COMMAND_HONG_BAO);
        }
    }
}
