/*
 * A Netty inbound handler that routes each datagram to an overridable hook chosen by the cid in
 * its header. Cids other than the three routed are dropped. Every hook is empty here, so a
 * subclass overrides only those it needs. SimpleChannelInboundHandler releases the packet once
 * channelRead0 returns, so a hook must copy any bytes it keeps.
 */
package com.yz.audio.net.udp;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

/**
 * Dispatches the voice server's packets by cid: 1000 subscribed, 1001 publish granted, 1002 audio.
 * heart() runs on the connection's heartbeat timer.
 */
public abstract class UdpPacketHandler extends SimpleChannelInboundHandler<DatagramPacket> {

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // Passes the event along the pipeline before the hook runs.
        super.channelActive(ctx);
        onConnectedSuccessfully(ctx);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket packet) {
        // Reads the cid at offset 2 without consuming it, so each hook sees the packet from its
        // start.
        switch (PacketUtils.readCid(packet.content())) {
            case 1000:
                subscirbe(ctx, packet);
                break;
            case 1001:
                publish(ctx, packet);
                break;
            case 1002:
                forward(ctx, packet);
                break;
            default:
                break;
        }
    }

    protected void onConnectedSuccessfully(ChannelHandlerContext ctx) {
    }

    protected void heart() {
    }

    protected void subscirbe(ChannelHandlerContext ctx, DatagramPacket packet) {
    }

    protected void publish(ChannelHandlerContext ctx, DatagramPacket packet) {
    }

    protected void forward(ChannelHandlerContext ctx, DatagramPacket packet) {
    }
}
