/*
 * Notice that someone grabbed a newcomer red packet. All fields are inherited, and its builder
 * just selects the newcomer-grabbed message type.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 有人抢到了新人红包
 */
public class RoomGrabbedNewerHongBaoMessage extends RoomGrabHongBaoBaseMessage {

    public RoomGrabbedNewerHongBaoMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class RoomGrabbedNewerHongBaoMessageBuilder extends RoomGrabHongBaoBaseMessageBuilder {
        public RoomGrabbedNewerHongBaoMessageBuilder() {
            msgType(MSG_TYPE_GRABBED_NEWER_HONG_BAO);
        }
    }
}
