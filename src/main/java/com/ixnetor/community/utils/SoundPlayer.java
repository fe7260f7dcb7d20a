package com.ixnetor.community.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one sound at a time through a single static player shared by all callers.
 */
public class SoundPlayer {

    private static MediaPlayer player;

    public static void play(Context context, int resId) {
        // An earlier sound that is still playing is stopped before its reference is replaced.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        player = MediaPlayer.create(context, resId);
        Logger.logWarn("开始播放");
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.logWarn("播放完鸟");
                // Releasing on completion frees the player; the next play() then creates a new
                // one.
                mp.release();
                player = null;
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }
}
