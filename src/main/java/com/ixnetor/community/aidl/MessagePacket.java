package com.ixnetor.community.aidl;

import com.ixnetor.community.base.BaseEntity.BaseSocketPacket;
import com.ixnetor.community.socket.YzMessage;

/**
 * A socket message with its sender and target, as it passes between the app and the IM service.
 * message is the main version's packet; packet, status, time and msgid are the older send queue's.
 */
public class MessagePacket extends BaseSocketPacket {
    public long uid;
    public long toUid;
    public com.yz.community.socket.protocol.YzMessage packet;
    public int status;
    public long time;
    public String msgid;

    @Override
    public String toString() {
        return "MessagePacket{uid=" + uid + ", toUid=" + toUid + ", message=" + (message != null ? message : packet) + "}";
    }

    public static class Builder {
        private final MessagePacket p = new MessagePacket();

        public Builder setUid(long uid) {
            p.uid = uid;
            return this;
        }

        public Builder setToUid(long toUid) {
            p.toUid = toUid;
            return this;
        }

        public Builder setMessage(YzMessage message) {
            p.message = message;
            return this;
        }

        public Builder setPacket(com.yz.community.socket.protocol.YzMessage packet) {
            p.packet = packet;
            return this;
        }

        public Builder setStatus(int status) {
            p.status = status;
            return this;
        }

        public Builder setTime(long time) {
            p.time = time;
            return this;
        }

        public Builder setMsgId(String msgid) {
            p.msgid = msgid;
            return this;
        }

        public MessagePacket build() {
            return p;
        }
    }
}
