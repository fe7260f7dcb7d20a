/*
 * Publishes the local microphone to a voice server over a VoiceConnection. publish checks that the
 * microphone can be opened, sends the room id and token as JSON, and turns on the heartbeat. The
 * server's publish packet supplies the seat, and the manager then starts recording on the main
 * looper with this object as the data callback. Each recorded packet is sent under the current
 * seat; stopPublish only turns the heartbeat off.
 */
package com.yz.community.rtmp;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.util.Arrays;

import com.yz.net.voice.client.PacketUtil;
import com.yz.net.voice.client.VoiceConnection;
import com.yz.net.voice.client.VoicePacketHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class YZVoicePublisher implements YZMediaDataCallback {
	VoiceConnection connection;
	short seatId;
	byte[] roomIdBytes;
	boolean startPublish;

	public YZVoicePublisher(final Context ctx, String svrAddr, int port, long uid, final int level, final int compress, final YZVoiceManager voiceMgr) {
		connection = new VoiceConnection(uid, svrAddr, port, new VoicePacketHandler() {
			@Override
			protected void heart() {
				// Heartbeats go out only between publish and stopPublish, and each carries the
				// seat and the 4-byte room id set in publish.
				if (startPublish) {
					connection.send((short) 1008, seatId, roomIdBytes);
				}
			}

			@Override
			protected void publish(ChannelHandlerContext channelCtx, final DatagramPacket packet) {
				// The seat read from the server replaces the one passed to publish, so later audio
				// packets use the server's value.
				seatId = PacketUtil.readSeatId(packet.content());
				new Handler(ctx.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (!voiceMgr.startRecord(seatId, YZVoicePublisher.this, level, compress)) {
							voiceMgr.stopRecord();
						}
					}
				});
			}
		});
	}


	/**
	 * 录音权限检查
	 */
	private boolean canRecord() {
		// The test opens a temporary AudioRecord at 8000 Hz, mono, 16-bit and reads 200 bytes; the
		// finally block releases the recorder on every path.
		boolean result = true;
		AudioRecord audioRecord = null;
		try {
			// 设置数据参数
			int recBufSize = 1000;
			// 尝试建立实例AudioRecord
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recBufSize);
			// 判断是否成功录制声音
			if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				result = false;
			}
			if (result) {
				audioRecord.startRecording();
			} else {
				return false;
			}
			byte[] buffer = new byte[200];
			int len = audioRecord.read(buffer, 0, 200);
			audioRecord.stop();
			// A read that returns ERROR_INVALID_OPERATION counts as failure even though the
			// recorder initialised.
			if (AudioRecord.ERROR_INVALID_OPERATION == len)
				result = false;
		} catch (Exception e) {
			result = false;
		} finally {
			if (audioRecord != null) {
				audioRecord.release();
			}
		}
		return result;
	}


	public void destroy() {
		connection.close();
	}

	@Override
	public void onRecoderData(int channelId, byte[] buffer, int length) {
		// Only the packet's valid bytes are sent, under the current seat.
		connection.send((short) 1002, seatId, Arrays.copyOf(buffer, length));
	}


	public boolean publish(short seatId, int roomId, String token) {
		boolean result = false;
		this.seatId = seatId;
		Log.i("YZVoiceEngine", "上"+seatId+"麦");
		if (canRecord()){
			result = true;
		}else return result;
		JSONObject obj = new JSONObject();
		try {
			obj.put("roomId", roomId);
			obj.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If building the JSON fails, the request is still sent with whatever fields were already
		// added.
		connection.send((short) 1001, seatId, obj.toString().getBytes());
		// The room bytes are set before startPublish, so the heartbeat has them as soon as it
		// starts sending.
		roomIdBytes = PacketUtil.intToBytes(roomId);
		startPublish = true;
		return result;
	}

	/**
	 * Only the heartbeat stops here; recording is stopped separately through the manager, as
	 * YZVoiceEngine.stopPublish does.
	 */
	public void stopPublish() {
		startPublish = false;
	}
}
