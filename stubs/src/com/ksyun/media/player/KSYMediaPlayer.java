// Stand-in for the KSY player SDK's KSYMediaPlayer (com.ksyun.media.player, closed native SDK): plays nothing; reports prepared and completion through its listeners.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private volatile boolean released;

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setPlayerMute(int mute) {
    }

    public void setDataSource(String path) throws IOException {
        if (path == null) throw new IOException("no data source");
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && onPrepared != null) onPrepared.onPrepared(KSYMediaPlayer.this);
            }
        });
    }

    /** There is no media to play, so playback completes at once. */
    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && onCompletion != null) onCompletion.onCompletion(KSYMediaPlayer.this);
            }
        });
    }

    public void pause() {
    }

    public void stop() {
    }

    public void release() {
        released = true;
    }

    public void reload(String path, boolean flushBuffer) {
        prepareAsync();
    }
}
