package com.yz.net.voice.client;

import com.yz.audio.net.udp.UdpPacketHandler;

/**
 * Handler of the publishing connection; the same dispatch as UdpPacketHandler.
 */
public abstract class VoicePacketHandler extends UdpPacketHandler {
}
