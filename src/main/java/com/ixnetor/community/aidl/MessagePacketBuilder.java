/*
 * Fills one MessagePacket, putting the protocol-package YzMessage into its packet field; build
 * returns that same instance, so any later setter call changes it.
 */
package com.ixnetor.community.aidl;

import com.yz.community.socket.protocol.YzMessage;

/**
 * 旧版 IM 服务的消息包：当前 uid 和收到/要发的消息
 */
public class MessagePacketBuilder {
    private final MessagePacket packet = new MessagePacket();

    public MessagePacketBuilder setUid(long uid) {
        packet.uid = uid;
        return this;
    }

    public MessagePacketBuilder setMessage(YzMessage message) {
        packet.packet = message;
        return this;
    }

    public MessagePacket build() {
        return packet;
    }
}
