/*
 * Opens a socket connection to a voice server and plays the audio received over it. On connect,
 * the anonymous handler sends a SUBSCIRBE request carrying uid, barId, seatId and the UTF-8 token.
 * The subscirbe() callback then creates and starts an AudioStreamPlayer, and each forward()
 * callback hands the incoming message to that player. onCall follows the channel's lifetime, and
 * stop() closes the player before shutting the socket down. Mute and speaker methods have no
 * effect here.
 */
package com.yz.community.rtmp.voice;

import com.yz.community.LogUtils;
import com.yz.community.rtmp.RtmpClientHandler;
import com.yz.community.rtmp.RtmpClientInitializer;
import com.yz.community.rtmp.handler.Command;
import com.yz.community.rtmp.protocol.YZRtmpMessage;
import com.yz.socket.client.YzSocketClient;

import io.netty.channel.ChannelHandlerContext;

import java.io.UnsupportedEncodingException;

public class VoiceSubscribeRtmp implements VoiceInterface {

	protected boolean onCall = false;
	private String token;
	private YzSocketClient connection;
	/**
	 * Created only in the subscirbe() callback; stop() checks it for null because it may never
	 * have been created.
	 */
	private AudioStreamPlayer audioPlayer;

	public VoiceSubscribeRtmp(String ip, int port, final long uid, final String token,
			final long barId, final int seatId) {
		this.token = token;
		connection = new YzSocketClient(ip, port, new RtmpClientInitializer(new RtmpClientHandler(this) {
			@Override
			protected void forward(ChannelHandlerContext ctx, YZRtmpMessage msg) {
				try {
					// Exceptions from a single message are caught and logged here, so they do not
					// leave the handler and the connection keeps receiving.
					audioPlayer.onAudio(msg);
				} catch (Exception ex) {
				     ex.printStackTrace();
					LogUtils.log("播放异常");
				}
			}

			@Override
			protected void subscirbe(ChannelHandlerContext ctx, YZRtmpMessage msg) {
				try {
					LogUtils.log(	"订阅");
					audioPlayer = new AudioStreamPlayer();
					audioPlayer.start();
				} catch (Exception ex) {
					LogUtils.log("播放异常：" + ex.toString());
					ex.printStackTrace();					
				}
			}

			@Override
			protected void onConnectedSuccessfully(ChannelHandlerContext ctx) {
				onCall = true;
				LogUtils.log("连接成功");
				YZRtmpMessage message = null;
				try {
					message = new YZRtmpMessage.Builder(uid)
							.setCid(Command.SUBSCIRBE)
							.setBarId(barId)
							.setSeatId(seatId)
							.setBytes(token.getBytes("UTF-8"))
							.build();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Writing through the context sends the message outbound starting from this
				// handler's place in the pipeline, not from its tail.
				ctx.writeAndFlush(message);
			}

			@Override
			public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
				super.channelUnregistered(ctx);
				LogUtils.log("反注册通道");
				// Cleared once the channel is unregistered, so isOnCall() turns false after the
				// connection closes.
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
	public boolean hasSubscribe() {
		return connection == null ? false : connection.connected();
	}

	public void stop() {
		// The player started by subscirbe() is stopped along with the socket.
		if (audioPlayer != null) {
			audioPlayer.close();
		}
		connection.shutdown();
	}
	
	@Override
	public boolean isOnCall() {
		return onCall;
	}

	public boolean isMuted() {
		// Muting is not supported for a subscriber, so this always returns false and muteCall
		// ignores its argument.
		return false;
	}

	public void muteCall(boolean on) {
	}

	public int getSpeaker() {
		return 0;
	}

	public void setSpeaker(int mode) {
	}
}
