/*
 * Ties one room session together: a shared YZVoiceManager, a subscriber created up front, and a
 * publisher created on the first publish call and reused afterwards. Room id, user id, token,
 * level and compress are stored at construction and passed on at publish or subscribe time.
 */
package com.yz.community.rtmp;

import android.content.Context;

public class YZVoiceEngine {

	private long uid;
	private int roomId;
	private int level;
	private int compress;
	private String token;
	private Context ctx;
	private YZVoiceManager voiceMgr;
	private YZVoiceSubscirbe voiceSubscirbe;
	private YZVoicePublisher voicePublisher;

	public YZVoiceEngine(Context ctx, String svrAddr, int port, int roomId_, long uid_, String token_, int level_, int compress_) {
		uid = uid_;
		roomId = roomId_;
		level = level_;
		compress = compress_;
		token = token_;
		this.ctx = ctx;

		voiceMgr = new YZVoiceManager(ctx);
		voiceSubscirbe = new YZVoiceSubscirbe(ctx, uid_, svrAddr, port, voiceMgr);
	}

	public void destroy() {
		// The subscriber and manager are torn down first, then the publisher if one was ever
		// created.
		voiceSubscirbe.destroy();
		voiceMgr.destroy();
		if (voicePublisher != null)
			voicePublisher.destroy();
	}

	public void mute() {
		voiceSubscirbe.mute();
	}

	public boolean publish(String svrAddr, int port, short seatId) {
		if (voicePublisher == null) {
			voicePublisher = new YZVoicePublisher(ctx, svrAddr, port, uid, level, compress, voiceMgr);
		}
		return voicePublisher.publish(seatId, roomId, token);
	}

	public void stopPublish() {
		// Recording is stopped through the manager, and then the publisher stops its heartbeat.
		voiceMgr.stopRecord();
		if (voicePublisher != null) {
			voicePublisher.stopPublish();
		}
	}

	public void subscirbe() {
		voiceSubscirbe.subscirbe(roomId, token);
	}
}
