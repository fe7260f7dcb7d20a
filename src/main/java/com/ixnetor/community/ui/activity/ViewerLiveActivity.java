/*
 * Plays a live broadcast for a viewer. createVideoView supplies a SurfaceView, and onCreate sets
 * up the player on it and requests the stream. On success it plays the url and enters the room
 * socket at the returned ip and port. Room events pause or resume playback, or end the screen by
 * opening the end-of-live page. Each exit path that closes the screen leaves the room first, and
 * onDestroy releases the player.
 */
package com.ixnetor.community.ui.activity;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;
import android.view.View;

import com.ixnetor.community.entity.im.room.EndLive;
import com.ixnetor.community.entity.im.room.LiveStateChange;
import com.ixnetor.community.entity.netbean.LiveStreamingAdd;
import com.ixnetor.community.helper.VideoPlayer;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.utils.ToastUtil;
import com.ksyun.media.player.KSYMediaPlayer;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 观众直播间: asks the server for the live's stream and room address, plays the stream and joins
 * the room socket. The anchor ending the live brings the viewer's end screen.
 */
@EActivity
public class ViewerLiveActivity extends BaseLiveActivity implements VideoPlayer.PlayerCallback {
    @Extra
    int roomId;
    @Extra
    int liveRoomId;
    @Extra
    Bitmap coverBitmap;

    /**
     * Assigned only in createVideoView, which must have run by the end of super.onCreate, because
     * onCreate uses its holder right after.
     */
    private SurfaceView videoView;
    private VideoPlayer player;

    @Override
    protected View createVideoView() {
        videoView = new SurfaceView(this);
        // The cover bitmap, if one was passed, becomes the surface's background.
        if (coverBitmap != null) {
            videoView.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(getResources(), coverBitmap));
        }
        return videoView;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // liveRoomId wins when it is non-zero. With liveRoomId 0 and roomId 88 the room is 88, and
        // that id is used for the player, the stream request and entering the room.
        final int room = liveRoomId != 0 ? liveRoomId : roomId;
        aboveView.setAnchorMode(false);
        player = VideoPlayer.create(room);
        player.init(this, videoView.getHolder(), this);
        ApiRequests.getLiveStreaming(room + "", new MainThreadCallback<LiveStreamingAdd>() {
            @Override
            public void onSuccessUi(LiveStreamingAdd live) {
                // A reply that arrives after the screen is destroyed is dropped, so no playback or
                // room entry starts.
                if (isDestroy()) {
                    return;
                }
                if (live.httpRequestSuccess()) {
                    player.play(live.url);
                    enterRoom(live.ip, live.port, room);
                } else {
                    // A refused request shows the server's detail and closes the screen, as a
                    // network failure does below.
                    live.toastDetail();
                    finish();
                }
            }

            @Override
            public void onFailureUi() {
                ToastUtil.showConnectError();
                finish();
            }

            @Override
            public FragmentActivity getDialogContext() {
                return ViewerLiveActivity.this;
            }
        });
    }

    @Override
    protected void onLiveStateChanged(LiveStateChange change) {
        // The toast appears only on pause. Every state change sets the paused flag, so any other
        // state resumes playback.
        if (change.state == LiveStateChange.STATE_PAUSE) {
            ToastUtil.showToast("主播暂时离开，马上回来");
        }
        player.setPaused(change.state == LiveStateChange.STATE_PAUSE);
    }

    @Override
    protected void onLiveEnded(EndLive endLive) {
        // Leaves the room socket before opening the end screen and closing.
        leaveRoom();
        EndLiveActivity.start(this, endLive, false);
        finish();
    }

    @Override
    public void close(boolean anchorMode) {
        // anchorMode is ignored here: a viewer always just leaves the room and closes.
        leaveRoom();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy runs.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onPrepared(KSYMediaPlayer mediaPlayer) {
        // Playback starts as soon as the stream is prepared.
        mediaPlayer.start();
    }

    @Override
    public void onError() {
        // Any player error reloads the stream instead of closing the screen.
        player.reload();
    }

    @Override
    public void onBuffered() {
    }

    @Override
    public void onNetError(KSYMediaPlayer mediaPlayer) {
        // Network errors only show a toast; the player is not reloaded here.
        ToastUtil.showConnectError();
    }

    @Override
    public void onPlayBuffered() {
    }
}
