/*
 * A thread that reads the microphone one codec frame at a time, encodes each frame and queues a
 * FORWARD message carrying bar, seat and uid for a reader to pull through next(). Recording and
 * encoding happen on this thread, while next(), mute() and close() come from others; that is why
 * the queue is concurrent and the flags are volatile. There are no start messages, and seek() does
 * nothing and returns 0.
 */
package com.yz.community.rtmp.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.yz.community.rtmp.YZRtmpReader;
import com.yz.community.rtmp.handler.Command;
import com.yz.community.rtmp.protocol.YZRtmpMessage;
import com.yz.community.rtmp.voice.codec.CodecAdapter;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Records the microphone, encodes each frame and queues it as a cid 1002 message for the seat;
 * RtmpPublisher takes them through next(). Muted frames are dropped.
 */
public class AudioStreamRecord extends Thread implements YZRtmpReader {
    private final long barId, uid;
    private final int seatId;
    private final ConcurrentLinkedQueue<YZRtmpMessage> queue = new ConcurrentLinkedQueue<>();
    /**
     * muted starts false.
     */
    private volatile boolean running = true, muted;

    public AudioStreamRecord(long barId, int seatId, long uid) {
        this.barId = barId;
        this.seatId = seatId;
        this.uid = uid;
    }

    @Override
    public void run() {
        CodecAdapter codec = new CodecAdapter();
        codec.init();
        int frame = codec.CODEC_FRAME_SIZE;
        // The capture buffer holds at least one frame of 16-bit samples, 160 × 2 = 320 bytes with
        // a 160-sample frame, or the platform minimum if that is larger.
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, codec.CODEC_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(AudioRecord.getMinBufferSize(codec.CODEC_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), frame * 2));
        short[] pcm = new short[frame];
        byte[] encoded = new byte[frame];
        try {
            record.startRecording();
            while (running) {
                // A short or failed read (a negative code) skips the frame. Reading continues
                // while muted, so sound captured during mute is consumed and thrown away instead
                // of staying in the recorder's buffer.
                if (record.read(pcm, 0, frame) < frame || muted) continue;
                int n = codec.encode(pcm, 0, encoded, frame);
                if (n <= 0) continue;
                // Copies only the n encoded bytes, because encoded is reused for the next frame.
                byte[] data = new byte[n];
                System.arraycopy(encoded, 0, data, 0, n);
                // Each message is stamped with the wall-clock time at encoding.
                queue.add(new YZRtmpMessage.Builder(uid).setCid(Command.FORWARD).setBarId(barId).setSeatId(seatId).setBytes(data)
                        .setTime(System.currentTimeMillis()).build());
            }
        } finally {
            // Frees the recorder and codec when running goes false or an exception escapes the
            // loop.
            record.release();
            codec.close();
        }
    }

    @Override
    public void close() {
        // Only signals the loop, which exits once the current read returns.
        running = false;
    }

    @Override
    public YZRtmpMessage[] getStartMessages() {
        return new YZRtmpMessage[0];
    }

    @Override
    public long seek(long time) {
        return 0;
    }

    @Override
    public YZRtmpMessage next() {
        // Non-blocking: returns null when nothing is queued.
        return queue.poll();
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void mute() {
        muted = true;
    }

    @Override
    public void unmute() {
        muted = false;
    }
}
