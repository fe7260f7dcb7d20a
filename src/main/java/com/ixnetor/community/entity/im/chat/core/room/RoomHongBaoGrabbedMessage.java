/*
 * Notice that the current user grabbed a red packet, carrying the inherited grab fields. Its
 * builder only chooses the message type.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 我抢到了红包
 */
public class RoomHongBaoGrabbedMessage extends RoomGrabHongBaoBaseMessage {

    public RoomHongBaoGrabbedMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class RoomHongBaoGrabbedMessageBuilder extends RoomGrabHongBaoBaseMessageBuilder {
        public RoomHongBaoGrabbedMessageBuilder() {
            msgType(MSG_TYPE_HONG_BAO_GRABBED);
        }
    }
}
