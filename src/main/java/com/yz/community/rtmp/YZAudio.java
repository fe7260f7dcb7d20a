/*
 * Records voice from a native engine channel into a length-prefixed file and plays such files back
 * through the same engine. During recording this object is the engine's data callback, and each
 * packet it receives is appended as a 4-byte big-endian length followed by the packet bytes.
 * Playback loads the whole file into memory, and a worker thread feeds one packet to the channel
 * every 20 ms until the data runs out or playing is cleared. A single lazily created channel
 * serves both recording and playback, and the init flag tracks whether it exists.
 */
package com.yz.community.rtmp;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.quavito.ntv.WebRtcNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class YZAudio implements YZMediaDataCallback {
	WebRtcNative audioEngine;
	private Context _ctx;
	private boolean init;
	private String filePath;
	private long start;
	private FileOutputStream writer = null;
	private Thread playThread;
	boolean playing;
	OnAudioStopListener onAudioStopListener;
	int channelId;

	public interface OnAudioStopListener {
		void onStop();
	}

	public YZAudio(Context ctx) {
		_ctx = ctx;
		audioEngine = WebRtcNative.inst();
		audioEngine.InitRtc(ctx);
		audioEngine.setCallback(this);
		AudioManager audioManager = (AudioManager) _ctx.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(true);
	}

	/**
	 * The channel is created on first use only; later calls return the cached id until init is
	 * cleared.
	 */
	private int getChannel() {
		if (!init) {
			init = true;
			channelId = audioEngine.CreateChannel();
		}
		return channelId;
	}

	/**
	 * Big-endian: 300 (0x0000012C) becomes {0, 0, 1, 44}, which is the order ByteBuffer.getInt
	 * reads back during playback.
	 */
	private byte[] intToBytes(int value) {
		byte[] src = new byte[4];
		src[0] = (byte) ((value >> 24) & 0xFF);
		src[1] = (byte) ((value >> 16) & 0xFF);
		src[2] = (byte) ((value >> 8) & 0xFF);
		src[3] = (byte) (value & 0xFF);
		return src;
	}

	private ByteBuffer readToBuffer(String path) {
		ByteBuffer buffer = null;
		try {
			FileInputStream reader = new FileInputStream(path);
			FileChannel channel = reader.getChannel();
			buffer = ByteBuffer.allocate((int) channel.size());
			channel.read(buffer);
			((Buffer) buffer).clear();
			channel.close();
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A null buffer makes startPlay do nothing, and its listener is not called.
			buffer = null;
		}
		return buffer;
	}

	public void destroy() {
		// This block runs only while a channel exists, so a repeated destroy does nothing.
		if (YZAudio.this.init) {
			YZAudio.this.init = false;
			this.playing = false;
			stopRecord();
			stopPlay(null);
			if (channelId >= 0) {
				audioEngine.DeleteChannel(channelId);
			}
			channelId = -1;
			audioEngine = null;
		}
	}

	@Override
	public void onRecoderData(int channel, byte[] buffer, int length) {
		try {
			if (writer != null) {
				// Each packet is framed as its length and then its bytes, which is the layout
				// startPlay's getInt/get loop expects.
				writer.write(intToBytes(length));
				writer.write(buffer, 0, length);
				long tc = System.currentTimeMillis();
				if ((tc - start) > 70) {
					start = tc;
					long total = 0;
					for (int i = 0; i < length; i++) {
						total += buffer[i] * buffer[i];
					}
					double dB = 10 * Math.log10(total / (double) length);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean ready() {
		return init;
	}

	public interface OnAudioPlayCompleteListener {
		void onComplete();

		void onFailed();
	}

	public void startPlay(String filePath, final OnAudioPlayCompleteListener listener) {
		final ByteBuffer buffer = readToBuffer(filePath);
		if (buffer != null) {
			playing = true;
			final int channel = getChannel();
			audioEngine.StarPlay(channel);
			playThread = new Thread(new Runnable() {
				@Override
				public void run() {
					boolean stoped = false;
					// Each pass reads one framed packet; when playing goes false (through stopPlay
					// or destroy), the loop ends at the next check.
					while (playing && buffer.hasRemaining()) {
						int length = buffer.getInt();
						byte[] byteArray = new byte[length];
						buffer.get(byteArray, 0, length);
						audioEngine.RecvPacket(channel, byteArray, length);
						try {
							// The 20 ms pause paces the feed at about one packet per pass.
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
							stoped = true;
						}
					}
					// If the sleep was interrupted by stopPlay, playback ends without onComplete;
					// if the data ran out, the channel is released and completion is reported.
					if (!stoped) {
						stopPlay(null);
						if (listener != null) {
							listener.onComplete();
						}
					}
				}
			});
			playThread.start();
		}
	}

	public String startRecord(String filePath) {
		this.filePath = filePath;
		try {
			File file = new File(filePath);
			// An existing file at the path is deleted first, so a new recording never appends to
			// an old one.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			writer = new FileOutputStream(filePath, true);
			start = System.currentTimeMillis();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int channelId = getChannel();
		audioEngine.StarPlay(channelId);
		audioEngine.StartRecord(channelId, 9, 1);
		return filePath;
	}

	public void stopPlay(OnAudioStopListener onAudioStopListener) {
		this.onAudioStopListener = onAudioStopListener;
		// The play thread cannot interrupt itself, so when stopPlay is called from the end of the
		// playback loop, the thread reference is left in place.
		if (playThread != null && Thread.currentThread() != playThread) {
			playThread.interrupt();
			playThread = null;
		}
		// The channel is torn down only while playing. The teardown is posted to the main looper,
		// and init is cleared at once so the next getChannel creates a fresh channel. If nothing
		// is playing, the listener is stored but never called.
		if (init == true && audioEngine != null) {
			if (playing && channelId >= 0) {
				init = false;
				new Handler(_ctx.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						audioEngine.StopPlay(channelId);
						audioEngine.DeleteChannel(channelId);
						channelId = -1;
						if (YZAudio.this.onAudioStopListener != null) {
							YZAudio.this.onAudioStopListener.onStop();
						}
					}
				});
			}
		}
		playing = false;
	}

	public interface OnRecordStoppedListener {
		void onStoped();
	}

	public void stopRecord() {
		// Runs only while init is set: capture and playout stop on the channel, then the file is
		// flushed and closed, and close errors are ignored.
		if (init && audioEngine != null) {
			audioEngine.StopRecord(channelId);
			audioEngine.StopPlay(channelId);
			if (writer != null) {
				try {
					writer.flush();
					writer.close();
				} catch (IOException e) {
				}
				writer = null;

			}
		}
	}



}
