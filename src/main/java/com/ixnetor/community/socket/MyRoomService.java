/*
 * Keeps the room socket connection, driven by intents to onStartCommand. ACTION_STARTUP sets the
 * room, address and port and then connects or enters the room. ACTION_SEND_MSG sends a message,
 * and ACTION_UNREGISTER_ROOM_ID_ON_SERVICE clears the room. On each connect the service enters or
 * re-enters the current room and starts a 10-second heartbeat. Every outgoing packet is stamped
 * with roomId in extend1, and a reply is handed by cid to RoomMessageDispatcher only when its
 * extend1 matches roomId. The heartbeat stops the service after more than five minutes out of the
 * foreground.
 */
package com.ixnetor.community.socket;

import android.content.Intent;

import com.ixnetor.community.aidl.ImMessage;
import com.ixnetor.community.base.BaseEntity.BaseSocketPacket;
import com.ixnetor.community.constant.RoomCommandID;
import com.ixnetor.community.helper.RoomMessageDispatcher;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.UserSession;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * END-POINT 1 连接房间后面的连接，独立出来
 * */
public class MyRoomService extends SocketService {

    /**
     * These action strings are matched in onStartCommand. The EXTRA_ keys name the intent extras
     * each action reads.
     */
    public final static String ACTION_SEND_MSG = "com.ixnetor.community.action_send_msg";
    public final static String ACTION_STARTUP = "com.ixnetor.community.action_startup";

    public final static String ACTION_UNREGISTER_ROOM_ID_ON_SERVICE = "com.ixnetor.community.unregister_room_id";

    public final static String EXTRA_IP = "ip";
    public final static String EXTRA_PORT = "port";
    public final static String EXTRA_ROOM_ID = "bar_id";

    public final static String EXTRA_MSG = "msg";
    /**
     * The last time the heartbeat saw the app in the foreground. It stays 0 until the first such
     * sighting, and while it is 0 the service is never stopped for being in the background.
     */
    private long onForegroundTime;
    protected ConcurrentLinkedQueue<BaseSocketPacket> needRetryQueue = new ConcurrentLinkedQueue<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one with no action does nothing here and falls through to the
        // superclass.
        if (intent != null) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case ACTION_STARTUP:
                        // A missing room id gives -1, meaning no room, and a missing port gives 0.
                        roomId = intent.getIntExtra(EXTRA_ROOM_ID, -1);
                        ip = intent.getStringExtra(EXTRA_IP);
                        port = intent.getIntExtra(EXTRA_PORT, 0);

                        Logger.logWarn("roomId改成:" + roomId);

                        // The flag is reset so that a room switch sends a fresh enter, not a
                        // re-enter. With no connection, onConnected sends the enter once the
                        // socket is up; with a connection, the enter goes out at once.
                        alreadyInRoom = false;
                        if (!isConnected()) {
                            startConnect(ip, port);
                        } else {
                            enterRoom();
                        }
                        break;
                    case ACTION_SEND_MSG:
                        sendMsg((ImMessage) intent.getParcelableExtra(EXTRA_MSG), false);
                        break;
                    case ACTION_UNREGISTER_ROOM_ID_ON_SERVICE:
                        Logger.logWarn("roomId改成-1");
                        // With roomId at -1, a reconnect sends neither enter nor re-enter, and
                        // replies are kept only if their extend1 is also -1.
                        roomId = -1;
                        break;
                    default:
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onDisconnect() {

    }

    @Override
    protected void doSthOnQueueLooper() {

    }

    @Override
    protected void onConnected() {
        // The enter or re-enter packet is sent before the heartbeat starts. heartbeat is called
        // here, so its foreground check runs at least once on each connect.
        reconnectRoomOrEnterRoom();
        startSendMessagesAndHeartbeat(10 * 1000,heartbeat(UserSession.getConnectUid(), UserSession.getToken()));
    }

    /**
     * 如果是第一次connected并且有roomId 就直接回提交加入房间的消息
     * 如果已经在房间了 给服务器提交断了一次连接的消息（重连操作）
     * */

    private void reconnectRoomOrEnterRoom() {
        // 加入房间
        if (roomId != -1) {
            // 之前并没有从服务器确认进入房间
            if (!alreadyInRoom) {
                enterRoom();
                Logger.logVerbose("进入调用进入包房接口");
            } else {
                reconnectToRoom();
                Logger.logVerbose("进入调用重连包房接口");
            }
        }
    }

    private void reconnectToRoom() {
        YzMessage msg = new YzMessage.Builder()
                .setUid(UserSession.getConnectUid())
                .setCid(RoomCommandID.REENTER_ROOM).build();
        BaseSocketPacket packet = new BaseSocketPacket();
        packet.message = msg;
        sendMsg(packet, true);
    }

    /**
     * -1 means no room. The field starts at 0 until the first ACTION_STARTUP sets it.
     */
    private int roomId;

    /**
     * Every packet sent through this method carries the current roomId in extend1. The server
     * echoes this value, and onReceiveMessage filters on it.
     */
    @Override
    protected boolean sendMsg(BaseSocketPacket msg, boolean immediately) {
        if (msg != null) {//确保该消息是房间消息
            msg.message.setExtend1(roomId);
        }
        return super.sendMsg(msg, immediately);
    }

    private void enterRoom() {
        YzMessage msg = new YzMessage.Builder()
                .setUid(UserSession.getConnectUid())
                .addKV("token", UserSession.getToken())
                .addKV("roomId", roomId)
                .setCid(RoomCommandID.ENTER_ROOM).build();
        BaseSocketPacket pack = new BaseSocketPacket();
        pack.message = msg;
        sendMsg(pack, true);
    }

    /**
     * True only after an ENTER_ROOM or REENTER_ROOM reply for the current room carries code 1. It
     * decides between enterRoom and reconnectToRoom after a reconnect.
     */
    private boolean alreadyInRoom = false;


    @Override
    protected void onReceiveMessage(YzMessage msg) {
        if (msg == null) {
            return;
        }
        Logger.logVerbose("收到包房服务的返回：" + msg.toString());
        // Replies for another room are dropped. For example, after switching from room 5 to room
        // 7, a late reply stamped 5 is discarded.
        if (msg.getExtend1() == roomId) {
            String json = msg.getJson();
            try {
                JSONObject object = new JSONObject(json);
                // optInt gives 0 when code is missing, so only an explicit code of 1 marks the
                // room as entered.
                int code = object.optInt("code");
                switch (msg.getCid()) {
                    case RoomCommandID.PUSH_MSG://房间消息
                        RoomMessageDispatcher.handleRoomMessage(json);
                        break;
                    case RoomCommandID.REENTER_ROOM://房间心跳 === 重连
                    case RoomCommandID.ENTER_ROOM://进入房间
                        // Enter and re-enter share one handler, and the boolean is true only for a
                        // first enter.
                        RoomMessageDispatcher.handleEnterRoom(json, msg.getCid() == RoomCommandID.ENTER_ROOM);
                        if (code == 1) {
                            alreadyInRoom = true;
                        }
                        break;
                    case RoomCommandID.LEAVE_ROOM://退出房间
                        RoomMessageDispatcher.handleLeaveRoom(json);
                        break;
                    case RoomCommandID.SEND_TEXT://钻石变化
                        RoomMessageDispatcher.handleDiamondUpdate(json);
                        break;
                    case RoomCommandID.GET_MIC://我领取钻石变化
                        RoomMessageDispatcher.handleGetMic(json);
                        break;
                    case RoomCommandID.GAG://禁言某人
                        RoomMessageDispatcher.handleGag(json);
                        break;
                    case RoomCommandID.TIPS_GAG://被禁言
                        RoomMessageDispatcher.handleSomeoneBeGag(json);
                        break;
                    case RoomCommandID.KICT_OUT://一般结果通知
                        RoomMessageDispatcher.handleGeneralResult(json);
                        break;
                    case RoomCommandID.TIPS_KICK_OUT://踢除房间
                        RoomMessageDispatcher.handleSomeoneBeKickout(json);
                        break;
                    case RoomCommandID.GET_ONLINE_MEMBER://在线用户
                        RoomMessageDispatcher.handleOnlineMembers(json);
                        break;
                    case RoomCommandID.GIFT_CHANGE://奖品列表更新
                        RoomMessageDispatcher.handleGiftChange(json);
                        break;
                    case RoomCommandID.SOMEONE_ENTER_ROOM://房间用户进入
                        RoomMessageDispatcher.handleSomeoneEnterRoom(json);
                        break;
                    case 10028://房名变更
                        RoomMessageDispatcher.handleRoomNameChange(json);
                        break;
                    case RoomCommandID.CANCEL_GAG://管理员状态更新指令
                        RoomMessageDispatcher.handleStatusResult(json);
                        break;
                    case RoomCommandID.CANCEL_GAG_TIPS://取消禁言某人
                        RoomMessageDispatcher.handleCancelGag(json);
                        break;
                    case RoomCommandID.SOMEONE_WANT_GET_MIC://忽略某人
                        RoomMessageDispatcher.handleIgnored(json);
                        break;
                    case RoomCommandID.TIPS_GET_MIC_SUCCESS://领取钻石通知
                        RoomMessageDispatcher.handleGetMicSuccess(json);
                        break;
                    case RoomCommandID.GIVING_HONGBAO://发红包
                        RoomMessageDispatcher.handleGeneralResult(json);
                        break;
                    case RoomCommandID.GETTING_HONGBAO://抢红包
                    // These cids share handleHongBao, which gets the cid so it can tell them
                    // apart.
                    case 10012://发新人红包
                    case 10013://抢新人红包
                    case 10026://新人红包更新
                        RoomMessageDispatcher.handleHongBao(msg.getCid(), json);
                        break;
                    case RoomCommandID.HONGBAO_BE_GOT_EMPTY://领取红包通知
                        RoomMessageDispatcher.handleHongBaoGrabbedEmpty(json);
                        break;
                    case RoomCommandID.SEND_GIFT://送花成功
                        RoomMessageDispatcher.handleSendGift(json);
                        break;
                    case RoomCommandID.END_UP_LIVE://主播端退出直播
                        RoomMessageDispatcher.handleEndLive(json);
                        break;
                    case RoomCommandID.WARNING://主播钻石收益变化
                        RoomMessageDispatcher.handleWalletUpdate(json);
                        break;
                    case RoomCommandID.LIKED://点赞了
                        RoomMessageDispatcher.handleLike(json);
                        break;
                    case RoomCommandID.LIVE_STATE_CHANGE://直播状态变动
                        RoomMessageDispatcher.handleLiveStateChange(json);
                        break;
                    case RoomCommandID.RECOMMEND_LIVE_STATE_CHANGE://推荐权状态变动
                        RoomMessageDispatcher.handleRecommendStateChange(json);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.logDebug("返回的RoomId不是我进入的包房，抛弃==>" + msg.getExtend1() + " 我进入的包房是：" + roomId);
        }
    }

    @Override
    protected YzMessage heartbeat(long uid, String token) {
        if (AppUtils.isAppOnForeground(this)) {
            onForegroundTime = System.currentTimeMillis();
        } else {
            long mills = System.currentTimeMillis() - onForegroundTime;
            Logger.logWarn("程序不在前台，已经" + (mills / 1000) + "秒没有在前台了");
            if (onForegroundTime != 0 && mills > 5 * 60 * 1000) {
                Logger.logWarn("程序不在前台，已经" + (mills / 1000) + "秒没有在前台了，杀死服务");
                stopSelf();
            }
        }
        return super.heartbeat(uid, token);
    }
}
