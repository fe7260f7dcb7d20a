/*
 * Notice that the current user grabbed a newcomer red packet. It has no fields of its own, and its
 * builder only sets the matching message type.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 我抢到了新人红包
 */
public class RoomNewerHongBaoGrabbedMessage extends RoomGrabHongBaoBaseMessage {

    public RoomNewerHongBaoGrabbedMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class RoomNewerHongBaoGrabbedMessageBuilder extends RoomGrabHongBaoBaseMessageBuilder {
        public RoomNewerHongBaoGrabbedMessageBuilder() {
            msgType(MSG_TYPE_NEWER_HONG_BAO_GRABBED);
        }
    }
}
