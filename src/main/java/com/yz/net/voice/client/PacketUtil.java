package com.yz.net.voice.client;

import com.yz.audio.net.udp.PacketUtils;

/**
 * The publishing side's name for the voice packet layout of PacketUtils.
 */
public class PacketUtil extends PacketUtils {
}
