/*
 * Final inbound handler of each pipeline: logs every decoded object, ignores anything that is not
 * a YZRtmpMessage, and dispatches messages by cid. Four cids go to protected hooks, which do
 * nothing in this class. Any other cid is looked up in the static Command registry.
 */
package com.yz.community.rtmp;

import android.annotation.SuppressLint;
import android.util.Log;

import com.yz.community.rtmp.handler.Command;
import com.yz.community.rtmp.handler.CommandHandler;
import com.yz.community.rtmp.protocol.YZRtmpMessage;
import com.yz.community.rtmp.voice.VoiceInterface;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * Sharable is required because RtmpClientInitializer adds this one instance to every channel it
 * sets up, and Netty rejects a non-sharable handler added twice.
 */
@ChannelHandler.Sharable
@SuppressLint("NewApi")
public class RtmpClientHandler extends SimpleChannelInboundHandler<Object> {

	private VoiceInterface voiceInterface;
	
	public RtmpClientHandler(VoiceInterface voiceInterface) {
		this.voiceInterface= voiceInterface;
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {

		Log.d("rtmp","msg->"+msg);
		
		if (msg instanceof YZRtmpMessage) {
			final YZRtmpMessage message = (YZRtmpMessage) msg;

			switch (message.getCid()) {
			case Command.SUBSCIRBE:
				// The body must decode to exactly "1". Any other body stops the voice interface
				// instead, including an empty one, which decodes to "".
				if("1".equals(message.getJson())){
					subscirbe(ctx, message);
				}else{
					voiceInterface.stop();
				}
				break;
			case Command.PUBLISH:
				if("1".equals(message.getJson())){
					publish(ctx, message);
				}
				break;
			case Command.FORWARD:
				forward(ctx, message);
				break;
			case Command.PUBLISH_SUCC:
				publishCallback(ctx, message);
				break;
			default:
				// Handlers registered for cids 1000 to 1003 are never reached here, since the
				// cases above take those cids first.
				CommandHandler handler = Command.inst().getHandler(message.getCid());
				Log.d("hyg", "handler->"+handler);
				if (handler != null) {
					handler.doCommand(message);
				}
			}
		}
	}

	protected void subscirbe(ChannelHandlerContext ctx, YZRtmpMessage message) {

	}

	protected void publish(ChannelHandlerContext ctx, YZRtmpMessage message) {

	}

	protected void forward(ChannelHandlerContext ctx, YZRtmpMessage message) {

	}

	protected void publishCallback(ChannelHandlerContext ctx, YZRtmpMessage message) {

	}

	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) {
		ctx.flush();
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		cause.printStackTrace();
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		onConnectedSuccessfully(ctx);
	}

	protected void onConnectedSuccessfully(ChannelHandlerContext ctx) {
	}

}
