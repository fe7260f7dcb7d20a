/*
 * Notice that a red packet has run out, built from the shared grab fields. Its builder differs
 * from the others only in the message type it sets.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 红包被抢空了
 */
public class RoomHongbaoGrabbedEmptyMessage extends RoomGrabHongBaoBaseMessage {

    public RoomHongbaoGrabbedEmptyMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class RoomHongbaoGrabbedEmptyMessageBuilder extends RoomGrabHongBaoBaseMessageBuilder {
        public RoomHongbaoGrabbedEmptyMessageBuilder() {
            msgType(MSG_TYPE_HONG_BAO_GRABBED_EMPTY_MESSAGE);
        }
    }
}
