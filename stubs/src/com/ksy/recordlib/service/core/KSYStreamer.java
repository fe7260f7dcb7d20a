// Stand-in for the KSY camera streamer (com.ksy.recordlib, closed native SDK): no camera and
// no upload; it reports init done (1000) on resume and connected (0) on startStream through the
// status listener, as the device would.
package com.ksy.recordlib.service.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksy.recordlib.service.stats.OnLogEventListener;
import com.ksy.recordlib.service.streamer.OnStatusListener;

public class KSYStreamer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private KSYStreamerConfig config;
    private OnStatusListener statusListener;
    private boolean streaming, destroyed;
    private long startedAt;

    public KSYStreamer(Context context) {
    }

    public void setConfig(KSYStreamerConfig config) { this.config = config; }
    public KSYStreamerConfig getConfig() { return config; }
    public void setDisplayPreview(GLSurfaceView view) { }
    public void setOnStatusListener(OnStatusListener l) { statusListener = l; }
    public void setOnLogListener(OnLogEventListener l) { }
    public void setMuteAudio(boolean mute) { }
    public void enableDebugLog(boolean on) { }
    public void setBeautyFilter(int filter) { }
    public void switchCamera() { }
    public boolean toggleTorch(boolean on) { return false; }
    public boolean isStreaming() { return streaming; }

    public void onResume() { report(1000); }
    public void onPause() { }

    public boolean startStream() {
        if (destroyed || config == null || config.url == null) return false;
        streaming = true;
        startedAt = System.currentTimeMillis();
        report(0);
        return true;
    }

    public boolean stopStream() {
        streaming = false;
        return true;
    }

    public void onDestroy() {
        destroyed = true;
        streaming = false;
        statusListener = null;
    }

    /** Kilobytes "sent" at the configured bitrate since the stream started. */
    public int getUploadedKBytes() {
        if (!streaming || config == null) return 0;
        return (int) ((System.currentTimeMillis() - startedAt) / 1000 * (config.initBitrate + config.audioBitrate) / 8);
    }

    private void report(final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) statusListener.onStatus(what, 0, 0, null);
            }
        });
    }
}
