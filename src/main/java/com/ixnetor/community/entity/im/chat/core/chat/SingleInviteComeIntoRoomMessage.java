/*
 * A room-invite message that differs from its parent only in message type. Its builder sets
 * MSG_TYPE_INVITE_COME_INTO_ZHAI_BAR, and the name, icon and bar id handling is inherited.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

/**
 * 邀请进房间看看的单聊消息
 */
public class SingleInviteComeIntoRoomMessage extends SingleInviteToRoomMessage {

    public SingleInviteComeIntoRoomMessage() {
    }

    public SingleInviteComeIntoRoomMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleInviteComeIntoRoomMessageBuilder extends SingleInviteToRoomMessageBuilder {
        public SingleInviteComeIntoRoomMessageBuilder() {
            msgType(MSG_TYPE_INVITE_COME_INTO_ZHAI_BAR);
        }
    }
}
