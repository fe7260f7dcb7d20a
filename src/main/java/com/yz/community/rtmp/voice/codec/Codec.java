package com.yz.community.rtmp.voice.codec;

/**
 * An audio codec working on 16-bit PCM frames.
 */
public interface Codec {
    void init();

    void load();

    int decode(byte[] encoded, short[] lin, int size);

    int encode(short[] lin, int offset, byte[] encoded, int size);

    void close();
}
