/*
 * Opens one connected UDP channel on a single-thread event loop and sends voice packets stamped
 * with this connection's uid. The same handler receives the server's datagrams and supplies
 * heart(), which runs every 10 seconds on that loop. close() closes the channel and shuts the loop
 * down, and that also ends the heartbeat.
 */
package com.yz.audio.net.udp;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;

/**
 * One UDP channel to the voice server; sends a heartbeat through the handler every 10 s.
 */
public class UdpConnection {
    private final long uid;
    private final InetSocketAddress server;
    /**
     * One thread runs the handler callbacks, the heartbeat and the channel's writes.
     */
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private Channel channel;

    public UdpConnection(long uid, String host, int port, final UdpPacketHandler handler) {
        this.uid = uid;
        this.server = new InetSocketAddress(host, port);
        try {
            // Connecting a datagram channel fixes its remote address, and sync() blocks the
            // constructor until that completes. If anything throws, channel stays null, no
            // heartbeat is scheduled, and send() then does nothing.
            channel = new Bootstrap().group(group).channel(NioDatagramChannel.class).handler(handler)
                    .connect(server).sync().channel();
            // The first run is 10 s after connecting, then one every 10 s, on the channel's own
            // loop thread.
            channel.eventLoop().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    handler.heart();
                }
            }, 10, 10, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void send(short cid, short seatId, byte[] data) {
        // Drops the data without error when connecting failed or the channel has been closed.
        if (channel == null || !channel.isActive()) return;
        ByteBuf buf = channel.alloc().buffer();
        PacketUtils.write(buf, cid, seatId, uid, data);
        channel.writeAndFlush(new DatagramPacket(buf, server));
    }

    public void close() {
        if (channel != null) channel.close();
        group.shutdownGracefully();
    }
}
