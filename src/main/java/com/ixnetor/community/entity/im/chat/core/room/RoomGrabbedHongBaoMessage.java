/*
 * Notice that another member grabbed a red packet. It keeps the shared grab fields, and its
 * builder only sets the message type.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 有人抢到了红包
 */
public class RoomGrabbedHongBaoMessage extends RoomGrabHongBaoBaseMessage {

    public RoomGrabbedHongBaoMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class RoomGrabbedHongBaoMessageBuilder extends RoomGrabHongBaoBaseMessageBuilder {
        public RoomGrabbedHongBaoMessageBuilder() {
            msgType(MSG_TYPE_GRABBED_HONG_BAO);
        }
    }
}
