/*
 * The last inbound handler of the client pipeline. Each decoded YzMessage goes to the
 * CommandHandler that the client's Command registry holds for its sid and cid. When the handler
 * leaves a channel, the registry's ConnectHandler is told of the disconnect. The class is marked
 * sharable, so one instance can sit in every pipeline a ClientInitializer builds.
 */
package com.yz.socket.client;

import android.annotation.SuppressLint;

import com.yz.community.LogUtils;
import com.yz.community.socket.protocol.YzMessage;
import com.yz.socket.client.handler.CommandHandler;
import com.yz.socket.client.handler.ConnectHandler;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * 客户端处理器
 */
@ChannelHandler.Sharable
@SuppressLint("NewApi")
public final class ClientHandler extends SimpleChannelInboundHandler<Object> {

	private YzSocketClient client;

	public ClientHandler(YzSocketClient client) {
		this.client = client;
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
		if (msg instanceof YzMessage) {
			YzMessage message = (YzMessage) msg;
			// The lookup uses both sid and cid, and a message with no matching handler is dropped.
			// This requires the client's Command to be set before messages arrive.
			CommandHandler handler = client.getCommand().getHandler(message.getSid(), message.getCid());
			if (handler != null) {
				handler.doCommand(message);
			}
		}
	}

	/**
	 * Netty removes handlers when a channel closes, including closes caused by the timeout
	 * handlers, so this serves as the disconnect signal.
	 */
	@Override
	public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
		LogUtils.log("socket断开");
		if(client != null && client.getCommand() != null) {
			ConnectHandler handler= client.getCommand().getConnectHandler();
			if (handler != null) {
				handler.doDisConnect();
			}
		}
	}

	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) {
		// Flushes any writes queued while this batch of reads was handled.
		ctx.flush();
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable throwable) {
		// Only logs; the channel is not closed here.
		throwable.printStackTrace();
		LogUtils.log("ClientHandler发生异常" + throwable.toString());
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
	}

	@Override
	public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
		super.channelUnregistered(ctx);
	}
}
