/*
 * Lays out a play button image, a voice image and a duration label in one vertically centred row,
 * all built in code. One playing flag picks which of two resource ids the button shows: resStop
 * while playing, resPlay otherwise. startPlay, stopPlay and playVoice change only that flag and
 * the icon. Playback itself is left to the caller, who hooks the button's click.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * 聊天中的一条语音：播放/停止图标和时长
 */
public class VoiceItemView extends LinearLayout {
    private final ImageView playView;
    private final ImageView voiceImage;
    private final TextView durationView;
    private int resPlay;
    private int resStop;
    private boolean playing;

    public VoiceItemView(Context context) {
        this(context, null);
    }

    public VoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        playView = new ImageView(context);
        voiceImage = new ImageView(context);
        durationView = new TextView(context);
        // These are 12 raw pixels, not dp, on each side of the duration text.
        durationView.setPadding(12, 0, 12, 0);
        addView(playView);
        addView(voiceImage);
        addView(durationView);
    }

    public void setResPlay(int resId) {
        resPlay = resId;
        refresh();
    }

    public void setResStop(int resId) {
        resStop = resId;
        refresh();
    }

    /**
     * Sets the button image directly and leaves the flag alone; the next refresh replaces it if
     * the matching resource id is set.
     */
    public void setPlayImage(int resId) {
        playView.setImageResource(resId);
    }

    public void setVoiceImage(String path) {
        // A null path or a missing file clears the image instead of decoding.
        if (path != null && new File(path).exists()) {
            voiceImage.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            voiceImage.setImageDrawable(null);
        }
    }

    public void setDuration(String duration) {
        durationView.setText(duration);
    }

    public void setDurationColor(int color) {
        durationView.setTextColor(color);
    }

    public void setOnPlayClickListener(OnClickListener listener) {
        playView.setOnClickListener(listener);
    }

    public void setPlayButtonTag(Object tag) {
        playView.setTag(tag);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startPlay() {
        playing = true;
        refresh();
    }

    public void stopPlay() {
        playing = false;
        refresh();
    }

    /**
     * 切换播放状态；返回切换后是否在播放
     */
    public boolean playVoice() {
        // Flips the flag: from idle this returns true and shows resStop.
        playing = !playing;
        refresh();
        return playing;
    }

    public void stopVoice() {
        stopPlay();
    }

    private void refresh() {
        int res = playing ? resStop : resPlay;
        // A resource id of 0 means unset, so the current image is kept.
        if (res != 0) {
            playView.setImageResource(res);
        }
    }
}
