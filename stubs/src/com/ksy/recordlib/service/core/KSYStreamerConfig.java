// Stand-in for the KSY streamer SDK's configuration (com.ksy.recordlib, closed SDK): keeps the
// values the app sets.
package com.ksy.recordlib.service.core;

public class KSYStreamerConfig {
    public enum ENCODE_METHOD { SOFTWARE, HARDWARE }

    public String url;
    public int initBitrate, maxBitrate, minBitrate, audioBitrate, resolution, frameRate;
    public ENCODE_METHOD encodeMethod = ENCODE_METHOD.SOFTWARE;

    public static class Builder {
        private final KSYStreamerConfig c = new KSYStreamerConfig();

        public Builder setMaxAverageVideoBitrate(int v) { c.maxBitrate = v; return this; }
        public Builder setMinAverageVideoBitrate(int v) { c.minBitrate = v; return this; }
        public Builder setInitAverageVideoBitrate(int v) { c.initBitrate = v; return this; }
        public Builder setAudioBitrate(int v) { c.audioBitrate = v; return this; }
        public Builder setVideoResolution(int v) { c.resolution = v; return this; }
        public Builder setEncodeMethod(ENCODE_METHOD m) { c.encodeMethod = m; return this; }
        public Builder setFrameRate(int v) { c.frameRate = v; return this; }
        public Builder setmUrl(String url) { c.url = url; return this; }
        public Builder setIsSlightBeauty(boolean b) { return this; }
        public Builder setEnableStreamStatModule(boolean b) { return this; }
        public Builder setIFrameIntervalSec(float s) { return this; }
        public Builder setAutoAdjustBitrate(boolean b) { return this; }
        public Builder setSampleAudioRateInHz(int hz) { return this; }
        public Builder setDefaultLandscape(boolean b) { return this; }
        public Builder setFrontCameraMirror(boolean b) { return this; }
        public Builder setManualFocus(boolean b) { return this; }
        public KSYStreamerConfig build() { return c; }
    }
}
