/*
 * A TCP client whose pipeline encodes outgoing YzMessages, decodes incoming bytes into YzMessages,
 * and hands each one, along with connect and disconnect events, to the current MessageDispatcher.
 * connect() builds a fresh event loop group and blocks until the connection is made. On failure it
 * tears everything down and reports a disconnect. The dispatcher field is read at event time, so
 * it can be set after connect(). disconnect() clears both fields, so a new connect() can follow.
 */
package com.yz.im.socket;

import com.yz.community.socket.protocol.YzDecoder;
import com.yz.community.socket.protocol.YzEncoder;
import com.yz.community.socket.protocol.YzMessage;
import com.yz.im.socket.callback.MessageDispatcher;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * IM 长连接：YzEncoder/YzDecoder 编解码，收到的消息和连接状态交给 MessageDispatcher
 */
public class SocketClient {
    private final String host;
    private final int port;
    /**
     * May stay null; every callback checks for it.
     */
    private MessageDispatcher dispatcher;
    private NioEventLoopGroup group;
    private Channel channel;

    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setDispatcher(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public MessageDispatcher getDispatcher() {
        return dispatcher;
    }

    public void connect() {
        // A new group per call; disconnect() shuts it down and clears the field.
        group = new NioEventLoopGroup();
        Bootstrap b = new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                // YzEncoder handles writes. YzDecoder turns inbound bytes into YzMessage objects
                // for the last handler, whose callbacks run on the event loop thread.
                ch.pipeline().addLast(new YzEncoder(), new YzDecoder(), new SimpleChannelInboundHandler<YzMessage>() {
                    @Override
                    protected void channelRead0(ChannelHandlerContext ctx, YzMessage msg) {
                        if (dispatcher != null) {
                            dispatcher.dispatch(msg);
                        }
                    }

                    @Override
                    public void channelActive(ChannelHandlerContext ctx) throws Exception {
                        // Lets the event continue along the pipeline before the listener hears of
                        // it.
                        super.channelActive(ctx);
                        if (dispatcher != null) {
                            dispatcher.onConnected();
                        }
                    }

                    @Override
                    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
                        super.channelInactive(ctx);
                        if (dispatcher != null) {
                            dispatcher.onDisconnected();
                        }
                    }
                });
            }
        });
        try {
            // Blocks the caller until the attempt finishes; a refused or failed connect throws
            // here.
            channel = b.connect(host, port).sync().channel();
        } catch (Exception e) {
            e.printStackTrace();
            // Frees the group so a failed attempt leaves no thread behind; the listener hears of
            // the failure through the call below.
            disconnect();
            if (dispatcher != null) {
                dispatcher.onDisconnected();
            }
        }
    }

    public boolean isConnected() {
        // False before connect(), after disconnect(), and once the peer has closed.
        return channel != null && channel.isActive();
    }

    public void send(YzMessage message) {
        // Before a successful connect() or after disconnect(), channel is null and this throws
        // NullPointerException; check isConnected() first.
        channel.writeAndFlush(message);
    }

    public void disconnect() {
        if (channel != null) {
            // Closing an active channel fires channelInactive, which reports onDisconnected.
            channel.close();
            channel = null;
        }
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
    }
}
