/*
 * Newcomer red packet in a room, with the same fields as an ordinary one. Its builder overwrites
 * the ordinary send type set by the parent builder constructor.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 房间新人红包消息
 */
public class RoomNewerHongBaoMessage extends RoomUiHongBaoMessage {

    public RoomNewerHongBaoMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class RoomNewerHongBaoMessageBuilder extends RoomSendHongBaoMessageBuilder {
        public RoomNewerHongBaoMessageBuilder() {
            msgType(MSG_TYPE_SEND_NEWER_HONG_BAO);
        }
    }
}
