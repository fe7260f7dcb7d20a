/*
 * A thread that takes encoded frames handed in by onAudio, decodes each with its own CodecAdapter
 * and writes the PCM to a streaming AudioTrack on the voice-call stream. onAudio may be called
 * from any thread. The queue hands frames to run(), which plays them in arrival order. close()
 * only clears a flag, so playback stops within one 200 ms poll, and then the track and codec are
 * released.
 */
package com.yz.community.rtmp.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.yz.community.rtmp.protocol.YZRtmpMessage;
import com.yz.community.rtmp.voice.codec.CodecAdapter;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Decodes the audio messages of a subscribed seat and plays them in order.
 */
public class AudioStreamPlayer extends Thread {
    /**
     * Unbounded: offer never fails, and frames pile up if decoding falls behind.
     */
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private volatile boolean running = true;

    public void onAudio(YZRtmpMessage msg) {
        if (msg != null && msg.getBytes() != null) queue.offer(msg.getBytes());
    }

    public void close() {
        running = false;
    }

    @Override
    public void run() {
        CodecAdapter codec = new CodecAdapter();
        codec.init();
        short[] pcm = new short[codec.CODEC_FRAME_SIZE];
        // The track buffer holds at least one decoded frame in bytes, 160 samples × 2 = 320 bytes
        // with a 160-sample frame, or the platform minimum if that is larger.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, codec.CODEC_SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioTrack.getMinBufferSize(codec.CODEC_SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), pcm.length * 2), AudioTrack.MODE_STREAM);
        try {
            track.play();
            while (running) {
                // The timeout lets the loop recheck running while no audio arrives.
                byte[] data = queue.poll(200, TimeUnit.MILLISECONDS);
                if (data == null) continue;
                int n = codec.decode(data, pcm, data.length);
                // Only a positive decoded count is written to the track.
                if (n > 0) track.write(pcm, 0, n);
            }
        } catch (InterruptedException ignored) {
        } finally {
            // Also reached on interrupt, so the track and codec are freed however the loop ends.
            track.release();
            codec.close();
        }
    }
}
