package com.yz.net.voice.client;

import com.yz.audio.net.udp.UdpConnection;

/**
 * The publishing connection to the voice server.
 */
public class VoiceConnection extends UdpConnection {
    public VoiceConnection(long uid, String host, int port, VoicePacketHandler handler) {
        super(uid, host, port, handler);
    }
}
