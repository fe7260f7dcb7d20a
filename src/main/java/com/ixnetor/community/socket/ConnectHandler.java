/*
 * Builds the pipeline for each new client channel: the YZCodec codec, 600-second read and write
 * timeouts, an idle-state handler, and a MessageHandler that passes events to the callback given
 * to the constructor.
 */
package com.ixnetor.community.socket;

import com.ixnetor.community.utils.Logger;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.WriteTimeoutHandler;

public class ConnectHandler extends ChannelInitializer<SocketChannel> {

	/**
	 * The same callback instance is handed to the MessageHandler of every channel this initializer
	 * sets up.
	 */
	private MessageHandler.SocketStateCallback listener;
	
	public ConnectHandler(MessageHandler.SocketStateCallback l){
		listener = l;
	}
	
	@Override
	protected void initChannel(SocketChannel ch) throws Exception {
		ChannelPipeline channelPipeline = ch.pipeline();
		
		// Inbound events pass through handlers in the order they are added, so the
		// IdleStateHandler sits before MessageHandler and the IdleStateEvent it fires after
		// IDLE_TIMEOUT_SECOND seconds without a read reaches MessageHandler.userEventTriggered.
		Logger.logVerbose("初始化通道");
		/*
		 * 为该Channel安排管道 
		 * ***/
		//解码器
		channelPipeline.addLast(new YZCodec(),
				//读超时
				new ReadTimeoutHandler(600),
				//写超时
				new WriteTimeoutHandler(600), 
				//闲时 超时
 				new IdleStateHandler(SocketConstant.IDLE_TIMEOUT_SECOND, 0, 0),
				new MessageHandler(listener));
	}
}
