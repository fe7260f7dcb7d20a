/*
 * A room-invite message whose builder sets MSG_TYPE_INVITE_JOIN_ZHAI_BAR; every field and JSON
 * step comes from SingleInviteToRoomMessage.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

/**
 * 邀请加入（入驻）房间的单聊消息
 */
public class SingleInviteJoinRoomMessage extends SingleInviteToRoomMessage {

    public SingleInviteJoinRoomMessage() {
    }

    public SingleInviteJoinRoomMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleInviteJoinRoomMessageBuilder extends SingleInviteToRoomMessageBuilder {
        public SingleInviteJoinRoomMessageBuilder() {
            msgType(MSG_TYPE_INVITE_JOIN_ZHAI_BAR);
        }
    }
}
