// Stand-in for the app's Speex voice player (com.ixnetor.SpeexPlayer over the native libspeex codec,
// which cannot load here): plays nothing; reports completion for an existing file, failure otherwise.
package com.ixnetor;

import java.io.File;

public class SpeexPlayer {
    private final String fileName;
    private OnAudioPlayCompleteListener listener;

    public SpeexPlayer(String fileName) {
        this.fileName = fileName;
    }

    public void startPlay(OnAudioPlayCompleteListener listener) {
        this.listener = listener;
        final boolean exists = fileName != null && new File(fileName).exists();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (SpeexPlayer.this.listener == null) return;
                if (exists) SpeexPlayer.this.listener.onComplete();
                else SpeexPlayer.this.listener.onFailed();
            }
        }).start();
    }

    public void stopPlay() {
        OnAudioPlayCompleteListener l = listener;
        listener = null;
        if (l != null) l.onComplete();
    }

    public interface OnAudioPlayCompleteListener {
        void onComplete();

        void onFailed();
    }
}
