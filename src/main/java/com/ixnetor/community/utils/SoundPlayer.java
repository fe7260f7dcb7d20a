/*
 * Plays one sound resource at a time through a single static MediaPlayer, stopping and releasing
 * any earlier one first.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {

    private static MediaPlayer player;

    public static void play(Context context, int resId) {
        // An earlier player is stopped if still playing and released before its reference is replaced.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
        // MediaPlayer.create returns a player that is already prepared, so start can be called on
        // it directly below.
        player = MediaPlayer.create(context, resId);
        Logger.logWarn("开始播放");
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.logWarn("播放完鸟");
                mp.release();
                // Clearing the static reference stops the next play from stopping or releasing
                // this already released player.
                player = null;
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.start();
    }
}
