/*
 * Opens a socket connection to a voice server and publishes recorded audio over it. The
 * constructor builds a YzSocketClient whose handler is an anonymous RtmpClientHandler. On connect,
 * the handler sends a PUBLISH request carrying uid, barId, seatId and the UTF-8 token. When its
 * publish() callback runs, it creates an AudioStreamRecord and an RtmpPublisher and starts both.
 * The muted flag is shared between callers and that callback, so a mute requested before
 * publishing begins still reaches the new recorder.
 */
package com.yz.community.rtmp.voice;

import com.yz.community.LogUtils;
import com.yz.community.rtmp.RtmpClientHandler;
import com.yz.community.rtmp.RtmpClientInitializer;
import com.yz.community.rtmp.RtmpPublisher;
import com.yz.community.rtmp.handler.Command;
import com.yz.community.rtmp.protocol.YZRtmpMessage;
import com.yz.socket.client.YzSocketClient;

import io.netty.channel.ChannelHandlerContext;

import java.io.UnsupportedEncodingException;

public class VoicePublishRtmp implements VoiceInterface {

	/**
	 * Set true when the connection succeeds and false once the channel is unregistered; isOnCall()
	 * reports it.
	 */
	protected boolean onCall = false;	
	private String token;
	private AudioStreamRecord publisher;
	/**
	 * Written by muteCall() and read inside the publish() callback on the connection's handler;
	 * volatile makes the latest value visible there.
	 */
	private volatile boolean muted = false;
	private RtmpPublisher rtmpPublisher;
	private YzSocketClient connection;

	public VoicePublishRtmp(String ip, int port, final long barId, final long uid,
			final String token, final int seatId) {
		this.token = token; 
		connection = new YzSocketClient(ip, port, new RtmpClientInitializer(new RtmpClientHandler(this) {
			@Override
			protected void publish(ChannelHandlerContext ctx, YZRtmpMessage msg) {
				try {
					LogUtils.log("开始发布声音");
					publisher = new AudioStreamRecord(barId, seatId, uid);
					// Applies a mute that was requested before the recorder existed, so the
					// recorder is already muted when it starts.
					if (muted) {
						publisher.mute();
					}
					rtmpPublisher = new RtmpPublisher(publisher);
					publisher.start();
					rtmpPublisher.start(ctx);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			protected void onConnectedSuccessfully(ChannelHandlerContext ctx) {
				// Marked as on call before the PUBLISH request is sent, so isOnCall() is true even
				// while the server has not yet asked for audio.
				onCall = true;
				LogUtils.log("发布者连接成功");
				YZRtmpMessage yzRtmpMessage = null;
				try {
					yzRtmpMessage = new YZRtmpMessage.Builder(uid)
							.setBarId(barId)
							.setSeatId(seatId)
							.setCid(Command.PUBLISH)
						    .setBytes(token.getBytes("utf-8")).build();
				} catch (UnsupportedEncodingException e) {
				  e.printStackTrace();
				}
				// Writing through the channel rather than the context passes the message through
				// the whole outbound pipeline, starting from its tail.
				ctx.channel().writeAndFlush(yzRtmpMessage);
			}

			@Override
			public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
				super.channelUnregistered(ctx);
				onCall = false;
			}
		}));
	}

	public int start() {
		connection.run();
		return E_INVALID_NUMBER;
	}

	/**
	 * 判断该连接是否建立
	 */
	public boolean hasPublish() {
		// Returns false when there is no client; otherwise it defers to the socket's own connected
		// state.
		return connection == null ? false : connection.connected();
	}
	
	public void stop() {
		LogUtils.log("退出发布");
		// the publisher only exists once the server has asked us to publish
		if (rtmpPublisher != null) {
			rtmpPublisher.close();
		}
		connection.shutdown();
	}
	
	@Override
	public boolean isOnCall() {
		return onCall;
	}

	public boolean isMuted() {
		// Before publish() has created the recorder, report the requested mute state.
		return publisher == null ? muted : publisher.isMuted();
	}

	/**
	 * Before publish() has run, the requested state is kept and applied when the recorder is created.
	 */
	public void muteCall(boolean on) {
		muted = on;
		if (publisher == null) {
			return;
		}
		if (on) {
			publisher.mute();
		} else {
			publisher.unmute();
		}
	}

	public int getSpeaker() {
		// Speaker mode is not handled by the publisher, so this returns 0 and setSpeaker ignores
		// its argument.
		return 0;
	}

	public void setSpeaker(int mode) {		
	}
}
