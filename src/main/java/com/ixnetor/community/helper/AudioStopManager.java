/*
 * A singleton, created on first request, that stops chat audio through ChatAudioHelper and then
 * calls the listener.
 */
package com.ixnetor.community.helper;

import com.yz.community.rtmp.YZAudio;

/**
 * 停止正在播放的聊天语音，停止后通知 listener
 */
public class AudioStopManager {
    private static AudioStopManager instance;

    public static synchronized AudioStopManager getInstance() {
        if (instance == null) {
            instance = new AudioStopManager();
        }
        return instance;
    }

    /**
     * The listener runs on the caller's thread right after stopAudio returns; a null listener is
     * skipped.
     */
    public void stop(YZAudio.OnAudioStopListener listener) {
        ChatAudioHelper.getInstance().stopAudio();
        if (listener != null) {
            listener.onStop();
        }
    }
}
