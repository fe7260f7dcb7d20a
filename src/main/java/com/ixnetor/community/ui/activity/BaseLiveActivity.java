/*
 * Builds the live screen in code: a FrameLayout holds the subclass's video view filling it, with
 * the LiveAboveView overlay on top, and the screen then registers for events. Room messages arrive
 * as RoomEvents on the main thread. They are dispatched by type to the overlay or to the subclass
 * hooks onRoomEntered, onLiveStateChanged and onLiveEnded. Once the end message sets the ended
 * flag, every later event is ignored. Overlay actions such as text and likes go out through
 * RoomServiceLauncher; the camera controls do nothing here and are overridden by the anchor
 * screen.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnetor.community.R;

import com.ixnetor.community.entity.eventbus.RoomEvent;
import com.ixnetor.community.entity.im.room.EndLive;
import com.ixnetor.community.entity.im.room.EnterRoomResult;
import com.ixnetor.community.entity.im.room.GetAllOnlineMember;
import com.ixnetor.community.entity.im.room.LiveStateChange;
import com.ixnetor.community.entity.im.room.PushGiftChange;
import com.ixnetor.community.entity.im.room.PushRecommendStateChange;
import com.ixnetor.community.entity.im.room.PushSendGift;
import com.ixnetor.community.entity.im.room.PushSomeoneEnterRoom;
import com.ixnetor.community.entity.im.room.msg.TextRoomMessage;
import com.ixnetor.community.entity.im.room.msg.TipsMsg;
import com.ixnetor.community.entity.room.LeaveRoomResult;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.helper.RoomServiceLauncher;
import com.ixnetor.community.ui.view.AnchorFaceView;
import com.ixnetor.community.ui.view.LiveAboveView;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.ViewHelper;

/**
 * 直播间: the video layer (camera or player, from the subclass) under LiveAboveView. The room
 * socket (MyRoomService) carries the room's messages, which arrive here as RoomEvents.
 */
public abstract class BaseLiveActivity extends BaseActivity implements LiveAboveView.AboveViewListener {
    protected FrameLayout rootLayout;
    protected LiveAboveView aboveView;
    protected EnterRoomResult enterRoomResult;
    protected int liveRoomId;
    protected boolean ended;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        // The video view is added first so the overlay, added next, is drawn above it.
        // createVideoView is called from here, before any subclass code that follows its own
        // super.onCreate call runs.
        rootLayout.addView(createVideoView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        aboveView = new LiveAboveView(this);
        rootLayout.addView(aboveView);
        setContentView(rootLayout);
        aboveView.setAboveViewOperationListener(this);
        registerEventBus();
    }

    /** The camera preview or the player surface under the overlay. */
    protected abstract android.view.View createVideoView();

    /** Joins the room socket of the live; the anchor's room id is the anchor's uid. */
    protected void enterRoom(String ip, int port, int roomId) {
        // liveRoomId is kept for sendText, which names the room in each message.
        liveRoomId = roomId;
        RoomServiceLauncher.startRoomService(ip, port, roomId);
    }

    /** Leaves the room (cid 10001) and lets the service forget it. */
    protected void leaveRoom() {
        // Order matters: the leave message is sent while the service still runs, and only then is
        // the service stopped.
        RoomServiceLauncher.sendLeaveRoom();
        RoomServiceLauncher.stopRoomService();
    }

    protected void onRoomEntered(EnterRoomResult result) {
    }

    protected void onLiveStateChanged(LiveStateChange change) {
    }

    protected abstract void onLiveEnded(EndLive endLive);

    public void onEventMainThread(RoomEvent event) {
        if (ended) {
            return;
        }
        switch (event.eventType) {
            case RoomEvent.EVENT_TYPE_ENTER_ROOM:
                EnterRoomResult result = (EnterRoomResult) event.obj;
                // Code 1 means the room was joined. Any other code only logs the message and runs
                // no hooks, so onRoomEntered never fires for a failed join.
                if (result.code == 1) {
                    enterRoomResult = result;
                    aboveView.setEnterRoom(result);
                    // The face field is turned into a full download url before the overlay loads
                    // it.
                    aboveView.setAnchorInfo(result.nickname, ViewHelper.getDownloadUrl(result.face), result.bonds, result.level);
                    // the people in the room when entering; the 10024 and leave pushes keep it up to date
                    ((AnchorFaceView) aboveView.findViewById(R.id.anchor_view)).setPeopleNumber(result.num);
                    // the first page of the people in the room
                    RoomServiceLauncher.sendCount(0);
                    onRoomEntered(result);
                } else {
                    Logger.logWarn("进入直播间失败：" + result.msg);
                }
                break;
            case RoomEvent.EVENT_TYPE_SOMEONE_ENTER_ROOM:
                aboveView.onSomeoneEnter((PushSomeoneEnterRoom) event.obj);
                break;
            case 1006: // 有人离开
                aboveView.onLeaveRoom((LeaveRoomResult) event.obj);
                break;
            case RoomEvent.EVENT_TYPE_ALL_ONLINE_MEMBER_RESULT:
                GetAllOnlineMember members = (GetAllOnlineMember) event.obj;
                // A null user list leaves the overlay's current list unchanged.
                if (members.users != null) {
                    aboveView.setOnlineMember(members.users);
                }
                break;
            case RoomEvent.EVENT_TYPE_TEXT_MSG:
                aboveView.showRoomMessage((TextRoomMessage) event.obj);
                break;
            case RoomEvent.EVENT_TYPE_TIPS:
                aboveView.showTips((TipsMsg) event.obj);
                break;
            case RoomEvent.EVENT_TYPE_LIKED:
                aboveView.showBezierAnimation(1);
                break;
            case RoomEvent.EVENT_TYPE_GIFT_CHANGED:
                aboveView.handleGiftChange((PushGiftChange) event.obj);
                break;
            case RoomEvent.EVENT_TYPE_SEND_GIFT:
                aboveView.showSendGift((PushSendGift) event.obj);
                break;
            case RoomEvent.EVENT_TYPE_LIVE_STATE_CHANGE:
                onLiveStateChanged((LiveStateChange) event.obj);
                break;
            case RoomEvent.EVENT_TYPE_RECOMMEND_STATE_CHANGE:
                PushRecommendStateChange change = (PushRecommendStateChange) event.obj;
                aboveView.onFamilyStateChanged(change.live, change.uid);
                break;
            case RoomEvent.EVENT_TYPE_END_UP_LIVE:
                // Set before the hook so that any event arriving after the end, including one
                // triggered by the hook's own work, is dropped.
                ended = true;
                onLiveEnded((EndLive) event.obj);
                break;
            default:
                break;
        }
    }

    /** Text goes to the anchor as danmu when mode is 1, as a chat line otherwise. */
    @Override
    public void sendText(String message, int mode) {
        // The room id is the one stored by enterRoom; before enterRoom has run it is still 0.
        RoomServiceLauncher.sendDanmu(message, liveRoomId + "", mode);
    }

    @Override
    public void sendLike() {
        // cid 11003: a like for the anchor; the room answers with the like to everyone
        RoomServiceLauncher.sendLike();
    }

    @Override
    public void setBeautyFilterOn(boolean on) {
    }

    @Override
    public void setBeautyFilter(int filterType) {
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public boolean setFlashLight(boolean b) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes through close, with anchor mode true only for the anchor screen; the subclass
        // decides whether and how to leave.
        close(this instanceof AnchorLiveActivity);
    }

    @Override
    protected void onDestroy() {
        if (aboveView != null) {
            // aboveView is null if onCreate stopped before creating it.
            aboveView.releaseAdapters();
        }
        super.onDestroy();
    }
}
