/*
 * Builds each new socket channel's pipeline: frame decoder, frame encoder, ten-minute read and
 * write timeouts, then the shared client handler. Inbound bytes pass through the decoder and
 * timeouts to the handler. Writes issued from the handler pass back through the timeouts and then
 * the encoder.
 */
package com.yz.community.rtmp;

import android.annotation.TargetApi;

import com.yz.community.rtmp.protocol.YZRtmpDecoder;
import com.yz.community.rtmp.protocol.YZRtmpEncoder;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.WriteTimeoutHandler;

import java.util.concurrent.TimeUnit;

@TargetApi(9)
public class RtmpClientInitializer extends ChannelInitializer<SocketChannel> {

	private final int readTimeout = 10; // 默认初始化read时间
	private final int writeTimeout = 10; // 默认初始化write时间
	private final ChannelHandler clientHandler;

	public RtmpClientInitializer(ChannelHandler clientHandler) {
		this.clientHandler = clientHandler;
	}

	@Override
	public void initChannel(SocketChannel socketChannel) {

		ChannelPipeline pipeline = socketChannel.pipeline();

		pipeline.addLast("decoder", new YZRtmpDecoder()); // Inbound

		pipeline.addLast("encoder", new YZRtmpEncoder()); // Outbound

		// Netty's ReadTimeoutHandler raises a timeout exception and closes the channel once 10
		// minutes pass with no inbound data.
		pipeline.addLast("readTimeout", new ReadTimeoutHandler(readTimeout, TimeUnit.MINUTES));

		pipeline.addLast("writeTimeout", new WriteTimeoutHandler(writeTimeout, TimeUnit.MINUTES));

		pipeline.addLast("handler", this.clientHandler);

	}

}
