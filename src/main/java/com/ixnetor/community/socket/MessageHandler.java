/*
 * Turns Netty channel events into calls on a SocketStateCallback. Received messages, connect,
 * disconnect and exceptions go to the callback, and an idle event closes the channel. Once the
 * channel goes inactive, the handler drops its callback, so events that come later reach no one.
 */
package com.ixnetor.community.socket;

import com.ixnetor.community.utils.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;

public class MessageHandler extends SimpleChannelInboundHandler<YzMessage> {

	private SocketStateCallback listener;

	public MessageHandler(SocketStateCallback l) {
		listener = l;
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, YzMessage msg) throws Exception {
		// A null listener means the channel has already gone inactive, and the message is dropped.
		if (msg != null && listener != null) {
			listener.onReceiveMessage(msg);
		}
	}

	/**
	 * 当闲时超时的时候
	 */
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		super.userEventTriggered(ctx, evt);
		// The event is passed on first. Any IdleStateEvent then disconnects and closes the
		// channel, which leads to channelInactive and so to onDisconnected.
		if (evt instanceof IdleStateEvent) {
			Logger.logWarn("联网超时");
			ctx.disconnect();
			ctx.close();
		}
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		if (listener != null) {
			listener.onDisconnected();
		}
		// Clearing the listener means onDisconnected fires at most once per handler, and later
		// exceptions are not reported.
		listener = null;
	}

	/**
	 * 当移除掉该管道时
	 */
	@Override
	public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
		super.handlerRemoved(ctx);
		Logger.logVerbose("handlerRemoved");
		ctx.close();
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		// The exception is passed down the pipeline before the listener hears of it.
		super.exceptionCaught(ctx, cause);
		if (listener != null) {
			listener.hasException(cause);
			Logger.logVerbose("捕获到到连接异常：" + cause.toString());
		}
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		if (listener != null) {
			listener.onConnected();

		}
	}

	/**
	 * The four abstract hooks are package-private, so implementations must sit in this package.
	 * heartbeatBeCalled only logs unless overridden.
	 */
	public static abstract class SocketStateCallback {
		abstract void onReceiveMessage(YzMessage msg);

		abstract void onDisconnected();

		abstract void onConnected();

		abstract void hasException(Throwable cause);

		public void heartbeatBeCalled(YzMessage msg) {
			Logger.logWarn("发送一个心跳包");
		}
	}
}
