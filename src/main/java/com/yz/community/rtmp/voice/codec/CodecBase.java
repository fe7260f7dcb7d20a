package com.yz.community.rtmp.voice.codec;

/**
 * Sample rate and frame size (in samples) of a codec, set by its init().
 */
public abstract class CodecBase {
    public int CODEC_SAMPLE_RATE = 8000;
    public int CODEC_FRAME_SIZE = 160;
}
