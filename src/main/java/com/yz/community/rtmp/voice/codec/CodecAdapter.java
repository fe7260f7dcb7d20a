/*
 * Adapts the Speex wrapper to the Codec interface. init loads and opens it at compression 4, then
 * stores an 8000 Hz sample rate and the codec's frame size in inherited fields. encode, decode and
 * close pass straight through.
 */
package com.yz.community.rtmp.voice.codec;

import com.ixnetor.encode.Speex;

/**
 * <p/>
 * 编码类
 */
public class CodecAdapter extends CodecBase implements Codec {

    private static final int DEFAULT_COMPRESSION = 4;

    private Speex speex;

    @Override
    public void init() {
        // load must run before open and getFrameSize, because both use the speex instance it
        // creates.
        load();
        open(DEFAULT_COMPRESSION);
        CODEC_SAMPLE_RATE = 8000;
        CODEC_FRAME_SIZE = getFrameSize();
    }

    @Override
    public void load() {
        speex = new Speex();
        speex.init();
    }

    public int open(int compression) {
        return speex.open(compression);
    }

    public int getFrameSize() {
        return speex.getFrameSize();
    }

    @Override
    public int decode(byte encoded[], short lin[], int size) {
        return speex.decode(encoded, lin, size);
    }

    @Override
    public int encode(short lin[], int offset, byte encoded[], int size) {
        return speex.encode(lin, offset, encoded, size);
    }

    @Override
    public void close() {
        speex.close();
    }

}
