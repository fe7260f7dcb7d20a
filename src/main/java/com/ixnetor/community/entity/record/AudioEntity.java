/*
 * Process-wide holder for the voice message currently being played. The player stores the message,
 * its list position, a Handler and the row view here, and release undoes that playback.
 * getInstance creates the single object lazily, with double-checked locking. release cancels every
 * pending Handler callback and marks the message as not playing. It then calls stopPlay on the
 * view only if the view still shows the same position, and asks AudioStopManager to stop audio
 * with the given listener.
 */
package com.ixnetor.community.entity.record;

import android.os.Handler;

import com.ixnetor.community.util.LogUtil;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.helper.AudioStopManager;
import com.ixnetor.community.ui.view.VoiceItemView;
import com.yz.community.rtmp.YZAudio;

public class AudioEntity {

    private SingleVoiceMessage message;
    private int position;
    private Handler handler;
    private VoiceItemView voiceItemView;
    private boolean playing;
    private static AudioEntity instance;


    private AudioEntity() {

    }

    public static AudioEntity getInstance() {
        if (instance == null) {
            synchronized (AudioEntity.class) {
                if (instance == null) {
                    instance = new AudioEntity();
                }
            }
        }
        return instance;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setMessage(SingleVoiceMessage message) {
        this.message = message;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setVoiceItemView(VoiceItemView voiceItemView) {
        this.voiceItemView = voiceItemView;
    }


    public void release(YZAudio.OnAudioStopListener stopListener) {
        LogUtil.verbose("release " + position);

        // Nothing happens until setHandler has been called. Once it has, message and voiceItemView
        // must be set too, and the view's tag must hold an Integer.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            message.setPlaying(false);
            //如果播放的view正在显示
            if (((Integer) (voiceItemView.getTag())).intValue() == position) {
                voiceItemView.stopPlay();
            }
            AudioStopManager.getInstance().stop(stopListener);
        }
    }
}
