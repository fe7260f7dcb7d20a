/*
 * Runs the anchor's side of a live, with the camera preview as the video layer and
 * LiveStreamManager set up from the AnchorCreateLive extra. Calls follow a fixed order: initDone
 * starts the overlay countdown, the countdown's end starts the stream, the first upliveSuccess
 * joins the room with the anchor's uid as room id, and onRoomEntered then sends the live's video
 * id. Closing asks for confirmation. After the room is joined, leaving is sent and the screen
 * waits for the end message, which stops the room service and opens the end screen.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;

import com.ixnetor.community.entity.im.room.EndLive;
import com.ixnetor.community.entity.im.room.EnterRoomResult;
import com.ixnetor.community.entity.netbean.AnchorCreateLive;
import com.ixnetor.community.helper.LiveStreamManager;
import com.ixnetor.community.helper.RoomServiceLauncher;
import com.ixnetor.community.ui.view.AnchorLiveView;
import com.ixnetor.community.ui.view.LiveCountdownView;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;
import com.ksy.recordlib.service.core.KSYStreamer;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 主播直播: the camera pushes to the url of the created live; after the countdown the stream
 * starts, then the anchor enters the own room and tells it the video id (11000). Closing leaves
 * the room, which ends the live; the room's end message brings the end screen.
 */
@EActivity
public class AnchorLiveActivity extends BaseLiveActivity implements LiveStreamManager.StreamStatusCallback {
    @Extra
    AnchorCreateLive anchorCreateLive;

    private AnchorLiveView previewView;
    /**
     * Guards that let only the first initDone start the countdown and only the first upliveSuccess
     * join the room.
     */
    private boolean countdownStarted, roomJoined;

    @Override
    protected View createVideoView() {
        previewView = new AnchorLiveView(this);
        return previewView;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aboveView.setAnchorMode(true);
        AnchorCreateLive live = anchorCreateLive;
        // The preview view is created by createVideoView, which runs inside the super call above,
        // so it already exists when this init receives it; dynavbr equal to 1 is passed as true.
        LiveStreamManager.getInstance().init(-1, this, live.fr, live.vbr, live.dynavbr == 1, live.maxvbr, live.minvbr,
                live.abr, live.resolution, live.encode, live.url, live.debug, previewView, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveStreamManager.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveStreamManager.getInstance().pause();
    }

    @Override
    public void initDone(KSYStreamer streamer) {
        if (countdownStarted) {
            return;
        }
        countdownStarted = true;
        LiveCountdownView countdown = aboveView.getCountdownView();
        countdown.setCountdownFinishListener(new LiveCountdownView.CountdownFinishListener() {
            @Override
            public void onCountdownFinished() {
                LiveStreamManager.getInstance().start();
            }
        });
        countdown.startCountdown();
    }

    @Override
    public void upliveSuccess(KSYStreamer streamer) {
        if (!roomJoined) {
            roomJoined = true;
            enterRoom(anchorCreateLive.ip, anchorCreateLive.port, UserSession.getUidAsInt());
        }
    }

    @Override
    public void upliveError(KSYStreamer streamer) {
        ToastUtil.showToast("直播推流失败，正在重试");
    }

    @Override
    protected void onRoomEntered(EnterRoomResult result) {
        RoomServiceLauncher.sendVdoId(anchorCreateLive.vdoid);
    }

    @Override
    public void close(boolean anchorMode) {
        // The second listener belongs to the confirm button and ends the live; the first only
        // dismisses the dialog.
        showDialog(DialogUtils.showCancelConfirmDialog(this, "确定要结束直播吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCustomDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCustomDialog();
                endLive();
            }
        }));
    }

    private void endLive() {
        LiveStreamManager.getInstance().destroy();
        // Before the room is joined there is no end message to wait for, so the screen closes at
        // once; after joining, it stays open until onLiveEnded.
        if (roomJoined) {
            RoomServiceLauncher.sendLeaveRoom();
        } else {
            finish();
        }
    }

    @Override
    protected void onLiveEnded(EndLive endLive) {
        // Runs at most once per screen, because the base class sets ended before calling here and
        // then ignores all later room events.
        RoomServiceLauncher.stopRoomService();
        EndLiveActivity.start(this, endLive, true);
        finish();
    }

    @Override
    public void setBeautyFilterOn(boolean on) {
        LiveStreamManager.getInstance().setBeautyEnabled(on);
    }

    @Override
    public void setBeautyFilter(int filterType) {
        LiveStreamManager.getInstance().setBeautyLevel(filterType);
    }

    @Override
    public void switchCamera() {
        LiveStreamManager.getInstance().switchCamera();
    }

    @Override
    public boolean setFlashLight(boolean on) {
        return LiveStreamManager.getInstance().toggleTorch(on);
    }

    @Override
    protected void onDestroy() {
        // When ended is false no end message was handled, so the stream is destroyed here.
        if (!ended) {
            LiveStreamManager.getInstance().destroy();
        }
        super.onDestroy();
    }
}
