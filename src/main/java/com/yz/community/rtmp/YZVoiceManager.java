/*
 * Manages two lazily created engine channels, one for each of seats 1 and 2. startRecord remembers
 * the seat, binds the data callback and starts capture on that seat's channel, while startPlay
 * starts playout only on seats other than the recording one. stopRecord and destroy post their
 * work to the main looper, so it runs after the current call returns, and destroy finally drops
 * the engine reference.
 */
package com.yz.community.rtmp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.quavito.ntv.WebRtcNative;

public class YZVoiceManager {
	WebRtcNative audioEngine;
	private Context _ctx;
	boolean recoder;

	public YZVoiceManager(Context ctx) {
		Log.i("YZVoiceManager", "------------------------------YZVoiceManager.init----------------------------");
		_ctx = ctx;
		audioEngine = WebRtcNative.inst();
		audioEngine.InitRtc(ctx);
	}

	final void destroyChannel() {
		Log.i("YZVoiceManager", "YZVoiceManager.destroyChannel");
		if (idx1_init) {
			idx1_init = false;
			audioEngine.DeleteChannel(idx1_channelId);
		}
		if (idx2_init) {
			idx2_init = false;
			audioEngine.DeleteChannel(idx2_channelId);
		}
	}

	private boolean idx1_init;
	private int idx1_channelId;

	private boolean idx2_init;
	private int idx2_channelId;

	private int seat_idx;

	/**
	 * Only ids 1 and 2 map to channels; any other id, including the 0 set by stopRecordIt, returns
	 * -1 without creating a channel.
	 */
	private int getChannel(int idx) {
		Log.i("YZVoiceManager", "YZVoiceManager.getChannel");
		int c = -1;
		switch (idx) {
		case 1:
			if (!idx1_init) {
				idx1_init = true;
				idx1_channelId = audioEngine.CreateChannel();
			}
			c = idx1_channelId;
			break;
		case 2:
			if (!idx2_init) {
				idx2_init = true;
				idx2_channelId = audioEngine.CreateChannel();
			}
			c = idx2_channelId;
			break;
		}
		return c;
	}

	final void stopRecordIt() {
		Log.i("YZVoiceManager", "YZVoiceManager.stopRecordIt");
		// The channel is looked up before seat_idx is reset to 0, because getChannel(0) would
		// return -1.
		int id = getChannel(seat_idx);
		seat_idx = 0;
		recoder = false;
		if (audioEngine != null) {
			audioEngine.StopRecord(id);
		}
	}

	public void destroy() {
		Log.i("YZVoiceManager", "YZVoiceManager.destroy");
		// Posted to the main looper, so a stopRecord that was posted earlier runs before this
		// teardown.
		new Handler(_ctx.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (recoder) {
					stopRecordIt();
				}
				stopPlay();
				destroyChannel();
				audioEngine = null;
			}
		});
	}

	/**
	 * Packets for a seat whose channel does not exist yet, or for any other seat id, are dropped.
	 */
	public void playAudio(int seatId, byte[] data, int length) {
		switch (seatId) {
		case 1:
			if (idx1_init) {
				audioEngine.RecvPacket(idx1_channelId, data, length);
			}
			break;
		case 2:
			if (idx2_init) {
				audioEngine.RecvPacket(idx2_channelId, data, length);
			}
			break;
		default:
			break;
		}
	}

	public void startPlay() {
		Log.i("YZVoiceManager", "YZVoiceManager.startPlay");
		// The recording seat is skipped; with seat_idx 0, meaning not recording, both channels
		// start playing.
		if (seat_idx != 1) {
			audioEngine.StarPlay(getChannel(1));
		}
		if (seat_idx != 2) {
			audioEngine.StarPlay(getChannel(2));
		}
	}

	public boolean startRecord(int seatId, final YZMediaDataCallback dataCallback, int level, int compress) {
		try {
			Log.i("YZVoiceManager", "YZVoiceManager.startRecord");
			this.seat_idx = seatId;
			recoder = true;
			int id = getChannel(seatId);
			audioEngine.setCallback(dataCallback);
			audioEngine.StarPlay(id);
			return audioEngine.StartRecord(id, 9, 1);
		} catch (Exception e) {
			return false;
		}
	}

	public void stopPlay() {
		Log.i("YZVoiceManager", "YZVoiceManager.stopPlay idx1_channelId:" + idx1_channelId + "  idx2_channelId:" + idx2_channelId);
		if (idx1_init) {
			audioEngine.StopPlay(idx1_channelId);
		}
		if (idx2_init) {
			audioEngine.StopPlay(idx2_channelId);
		}
	}

	public void stopRecord() {
		Log.i("YZVoiceManager", "YZVoiceManager.stopRecord");
		new Handler(_ctx.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					stopRecordIt();
				} catch (Exception e) {
				}
			}
		});
	}
}
