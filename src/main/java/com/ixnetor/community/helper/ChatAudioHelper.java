/*
 * Shared voice-message helper. It records speex audio to a randomly named temp file, plays audio
 * files, and mutes or restores the music stream. Recording runs a SpeexRecorder on its own thread
 * and is ended by stopRecord, which must follow startRecord because it uses the recorder that call
 * created. getCurrentFile returns the path of the latest recording. setVolume and resotreVolume
 * work as a pair: the first saves a value and mutes the stream, and the second applies the saved
 * value.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.media.AudioManager;

import com.ixnetor.SpeexPlayer;
import com.ixnetor.SpeexRecorder;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.FileUtil;
import com.ixnetor.community.utils.LogUtils;

/**
 *=================================================================
 *     语音
 *=================================================================
 */
public class ChatAudioHelper {
    private boolean isPlaying;
    private AudioManager audioManager;
    private int volumeBak;
    private SpeexPlayer player;
    private SpeexRecorder recorder;
    private static ChatAudioHelper instance;
    /**
     * Only stored and read here through setInZhaiBar and isInZhaiBar.
     */
    private boolean inZhaiBar;

    private ChatAudioHelper() {
        audioManager = ((AudioManager) YzApplication.context
                .getSystemService
                        (Context.AUDIO_SERVICE));
    }

    private String currentFile;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static ChatAudioHelper getInstance() {
        if (instance == null) {
            synchronized (ChatAudioHelper.class) {
                if (instance == null) {
                    instance = new ChatAudioHelper();
                }
            }
        }
        return instance;
    }

    public void startRecord() {
        // The empty strings add nothing, so the name is a random name followed by .speex.
        String fileName = FileUtil.getRandowmFileName() + "" + "" + "" + "" +
                ".speex";
        currentFile = FileDirManager.getAbsPath(FileDirManager.PubDirType
                .PUB_DIR_MSG_AUDIO_TEMP, fileName);
        LogUtils.debug("voice file-->>" + currentFile);
        recorder = new SpeexRecorder(currentFile);
        // The recorder thread is started first, and recording is then flagged on.
        new Thread(recorder).start();
        recorder.setRecording(true);
    }

    public void stopRecord(SpeexRecorder.OnRecordStoppedListener listener) {
        // The listener is set before recording is switched off, so it is in place when the stop is
        // handled.
        recorder.setOnStoppedListener(listener);
        recorder.setRecording(false);
    }

    public void playAudio(String fileName, SpeexPlayer
            .OnAudioPlayCompleteListener listener) {
        // Any previous player is stopped before the new one replaces it, so stopAudio only affects
        // the latest player.
        stopAudio();
        player = new SpeexPlayer(fileName);
        player.startPlay(listener);
        // Stays true until stopAudio runs; nothing here resets it when playback completes.
        isPlaying = true;
    }

    public void stopAudio() {
        // The guard also covers the case before any playback, when player is still null.
        if (isPlaying) {
            isPlaying = false;
            player.stopPlay();
        }
    }

    public void setVolume(int volume) {
        // The given volume is only saved and the stream is set to 0; resotreVolume later applies
        // the saved value.
        volumeBak = volume;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    public void resotreVolume() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBak,
                volumeBak);
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public boolean isInZhaiBar() {
        return inZhaiBar;
    }

    public void setInZhaiBar(boolean inZhaiBar) {
        this.inZhaiBar = inZhaiBar;
    }

    public String getCurrentFile() {
        return currentFile;
    }
}
