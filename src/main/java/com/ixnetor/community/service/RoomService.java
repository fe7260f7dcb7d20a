/*
 * Joins a room on a socket server and dispatches the room's messages by command id. A startup
 * intent supplies the server address and room id and calls connect. onConnected then sends
 * ENTER_ROOM or REENTER_ROOM depending on the connected flag, and a join reply with code 1 sets
 * that flag and starts the heartbeat and send loops. Every other recognised command id is handed
 * to a static RoomMessageHandler method. A send_msg intent queues an outgoing ImMessage, and
 * onDestroy sends LEAVE_ROOM before resetting the connection.
 */
package com.ixnetor.community.service;

import android.content.Intent;

import com.ixnetor.community.aidl.ImMessage;
import com.ixnetor.community.constant.RoomCommandID;
import com.ixnetor.community.helper.RoomMessageHandler;
import com.ixnetor.community.util.AccountManager;
import com.ixnetor.community.util.LogUtil;
import com.yz.community.socket.protocol.YzMessage;
import com.yz.community.socket.protocol.YzMessageBuilder;

import org.androidannotations.annotations.EService;
import org.json.JSONObject;

@EService
public class RoomService extends BaseImService {

    private String serverIp;
    private int serverPort;
    /**
     * Starts at 0. A startup intent without a bar_id extra yields -1, which differs from any
     * stored room and so also clears connected.
     */
    private int barId;

    /**
     * Sends a LEAVE_ROOM packet holding only the uid; it is called only from onDestroy.
     */
    private void isConnectionValid() {
        sendMessage(new YzMessageBuilder().setUid(uid).setCid(RoomCommandID.LEAVE_ROOM).build());
    }

    /**
     * The flag is set after the first successful join and cleared only when a startup intent names a
     * different room. Until then every later onConnected sends 8888 instead of 10000.
     */
    public boolean connected = false;

    /**
     * Runs on every connection. The first connection, or the first after a room change, enters
     * with the token and room id; any later reconnection to the same room sends a bare
     * REENTER_ROOM.
     */
    private void isSocketConnected() {
        if (!connected) {
            sendEnterRoom();
            LogUtil.i("进入调用进入包房接口");
        } else {
            sendReconnect();
            LogUtil.i("进入调用重连包房接口");
        }
    }

    private void sendReconnect() {
        sendMessage(new YzMessageBuilder()
                .setUid(uid)
                .setCid(RoomCommandID.REENTER_ROOM)
                .build());
    }

    /**
     * Sends barId as roomId, which relies on onStartCommand storing the room before it calls
     * connect.
     */
    private void sendEnterRoom() {
        sendMessage(new YzMessageBuilder()
                .setUid(uid)
                .put("token", token)
                .put("roomId", barId)
                .setCid(RoomCommandID.ENTER_ROOM)
                .build());
    }

    @Override
    protected Class getMessageClass() {
        return RoomCommandID.class;
    }

    @Override
    protected void onMessage(YzMessage msg) {
        LogUtil.i("收到包房服务的返回：" + msg.toString());
        String json = msg.getJson();
        // A body that fails to parse, or a handler that throws, is caught below and the message is
        // dropped. Command ids with no matching case fall through the switch with no action.
        try {
            JSONObject jObj = new JSONObject(json);
            // optInt gives 0 when code is absent, so such a join reply still reaches the handler
            // but does not mark the room joined.
            int code = jObj.optInt("code");
            switch (msg.getCid()) {
                case RoomCommandID.REENTER_ROOM:
                case RoomCommandID.ENTER_ROOM://进入包房
                    // Both join replies share one handler; the flag is true for an ENTER_ROOM
                    // reply and false for a re-entry.
                    RoomMessageHandler.handleRoomJoin(json, msg.getCid() == RoomCommandID.ENTER_ROOM);
                    if (code == 1) {
                        //进入房间后开始发送心跳
                        connected = true;
                        heartbeatLoop();
                        sendLoop();
                    }
                    break;
                case RoomCommandID.PUSH_MSG:
                    RoomMessageHandler.handleCommand9999(json);
                    break;
                case RoomCommandID.LEAVE_ROOM:
                    RoomMessageHandler.handleCommand10001(json);
                    break;
                case RoomCommandID.SEND_TEXT:
                    RoomMessageHandler.handleCommand10002(json);
                    break;
                case RoomCommandID.SEND_EMOJI:
                    RoomMessageHandler.handleCommand10003(json);
                    break;
                case RoomCommandID.GET_MIC:
                    RoomMessageHandler.handleCommand10007(json);
                    break;
                case RoomCommandID.THROW_MIC:
                    RoomMessageHandler.handleCommand10008(json);
                    break;
                case RoomCommandID.GIVING_HONGBAO:
                    RoomMessageHandler.handleCommand10009(json);
                    break;
                case RoomCommandID.GETTING_HONGBAO:
                    RoomMessageHandler.handleCommand10010(json);
                    break;
                case RoomCommandID.HONGBAO_BE_GOT:
                    RoomMessageHandler.handleCommand10011(json);
                    break;
                case RoomCommandID.HONGBAO_DETAIL:
                    RoomMessageHandler.handleCommand10015(json);
                    break;
                case RoomCommandID.GAG:
                    RoomMessageHandler.handleCommand10016(json);
                    break;
                case RoomCommandID.TIPS_GAG:
                    RoomMessageHandler.handleCommand10017(json);
                    break;
                case RoomCommandID.KICT_OUT:
                    RoomMessageHandler.handleCommand10018(json);
                    break;
                case RoomCommandID.TIPS_KICK_OUT:
                    RoomMessageHandler.handleCommand10019(json);
                    break;
                case RoomCommandID.GET_CHATTING_RECORDER:
                    RoomMessageHandler.handleCommand10020(json);
                    break;
                case RoomCommandID.GET_ONLINE_MEMBER:
                    RoomMessageHandler.handleCommand10021(json);
                    break;
                case RoomCommandID.SEND_PIC:
                    RoomMessageHandler.handleCommand10022(json);
                    break;
                case RoomCommandID.GIFT_CHANGE:
                    RoomMessageHandler.handleCommand10023(json);
                    break;
                case RoomCommandID.SOMEONE_ENTER_ROOM:
                    RoomMessageHandler.handleCommand10024(json);
                    break;
                // This case is matched by its literal value rather than by a RoomCommandID
                // constant.
                case 10028:
                    RoomMessageHandler.handleCommand10028(json);
                    break;
                case RoomCommandID.CANCEL_GAG:
                    RoomMessageHandler.handleCommand10029(json);
                    break;
                case RoomCommandID.CANCEL_GAG_TIPS:
                    RoomMessageHandler.handleCommand10030(json);
                    break;
                case RoomCommandID.GET_ROOM_FLOW_DETAIL:
                    RoomMessageHandler.handleCommand10031(json);
                    break;
                case RoomCommandID.SOMEONE_WANT_GET_MIC:
                    RoomMessageHandler.handleCommand10032(json);
                    break;
                case RoomCommandID.TIPS_GET_MIC_SUCCESS:
                    RoomMessageHandler.handleCommand10033(json);
                    break;
                case RoomCommandID.HONGBAO_BE_GOT_EMPTY:
                    RoomMessageHandler.handleCommand10035(json);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onConnected() {
        isSocketConnected();
    }

    @Override
    protected void onDisconnected() {

    }

    @Override
    protected YzMessage createHeartbeat() {
        LogUtil.i("包房的心跳");
        return new YzMessageBuilder().setCid(RoomCommandID.HEARTBEAT).setUid(uid).build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The LEAVE_ROOM send is requested after the base onDestroy has run and before
        // resetConnection.
        isConnectionValid();
        resetConnection();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without an action, does nothing here and goes straight to the base
        // implementation.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.ixnetor.community.action_startup":
                    serverIp = intent.getStringExtra("ip");
                    serverPort = intent.getIntExtra("port", 0);
                    int newBarId = intent.getIntExtra("bar_id", -1);
                    // Example: with barId 5 and connected true, a startup for bar 5 keeps the
                    // flag, so the next connection re-enters. A startup for bar 7 clears it, so
                    // the next connection sends ENTER_ROOM.
                    if (newBarId != barId) {
                        connected = false;
                    }
                    barId = newBarId;
                    // Uid and token come from AccountManager, not the intent. barId is already
                    // updated, so the connection started here enters the new room.
                    setConnectInfo(serverIp, serverPort, Long.valueOf(AccountManager.getUid()), AccountManager.getToken());
                    connect();
                    break;
                case "com.ixnetor.community.action_send_msg":
                    // Only queues the ImMessage from the msg extra through enqueue; nothing is
                    // sent directly here.
                    enqueue((ImMessage) intent.getParcelableExtra("msg"));
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
