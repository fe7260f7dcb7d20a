/*
 * Builds each client channel's pipeline. Inbound bytes pass YzDecoder, the read-timeout handler,
 * and then the client handler. Messages written from the handler pass the write-timeout handler
 * and then YzEncoder. Ten minutes without a read, or a write unfinished after ten minutes, raises
 * a timeout exception and closes the channel.
 */
package com.yz.socket.client;

import android.annotation.TargetApi;

import com.yz.community.socket.protocol.YzDecoder;
import com.yz.community.socket.protocol.YzEncoder;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.WriteTimeoutHandler;

import java.util.concurrent.TimeUnit;

/**
 * 通道管道
 */
@TargetApi(9)
public class ClientInitializer extends ChannelInitializer<SocketChannel> {

    // 读写超时（分钟）
    private final int readTimeout = 10;
    private final int writeTimeout = 10;

    /**
     * The same instance goes into every channel this initializer sets up, which Netty allows only
     * for handlers marked sharable, such as ClientHandler.
     */
    private final ChannelHandler clientHandler;

    public ClientInitializer(ChannelHandler clientHandler) {
        this.clientHandler = clientHandler;
    }

    @Override
    public void initChannel(SocketChannel socketChannel) {
        ChannelPipeline pipeline = socketChannel.pipeline();

        // Decoders
        pipeline.addLast("decoder", new YzDecoder());

        // Encoder
        pipeline.addLast("encoder", new YzEncoder());

        // 设置读超时
        pipeline.addLast("readTimeout", new ReadTimeoutHandler(readTimeout, TimeUnit.MINUTES));
        // 设置写超时
        pipeline.addLast("writeTimeout", new WriteTimeoutHandler(writeTimeout, TimeUnit.MINUTES));

        // Client Handler
        pipeline.addLast("handler", this.clientHandler);
    }
}
