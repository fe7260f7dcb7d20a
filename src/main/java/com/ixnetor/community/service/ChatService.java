/*
 * Keeps a chat socket session for a client that binds over AIDL. onHandlerBound stores uid, token
 * and a MessageCallback and calls connect. onConnected then sends an AUTHEN_LOGIN packet, and the
 * authentication reply either starts the offline-message request, heartbeats and sending, or
 * reports failure and resets. Each incoming message is acknowledged by its msgid when it has one
 * and then forwarded to the callback as a MessagePacket. Intents are broadcast so the other
 * process can restart things when the callback's process dies or connecting fails.
 */
package com.ixnetor.community.service;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.tendcloud.tenddata.TCAgent;
import com.ixnetor.community.aidl.ImStub;
import com.ixnetor.community.aidl.MessageCallback;
import com.ixnetor.community.aidl.MessagePacket;
import com.ixnetor.community.aidl.MessagePacketBuilder;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.constant.CommandID;
import com.ixnetor.community.helper.ChatHelper;
import com.ixnetor.community.util.JsonBuilder;
import com.ixnetor.community.util.JsonUtil;
import com.ixnetor.community.util.LogUtil;
import com.ixnetor.community.util.SignUtil;
import com.ixnetor.community.util.StringUtils;
import com.yz.community.socket.protocol.YzMessage;
import com.yz.community.socket.protocol.YzMessageBuilder;

import org.androidannotations.annotations.EService;
import org.json.JSONObject;

@EService
public class ChatService extends BaseImService {

    /**
     * Starts true, so only the first onConnectFailed broadcasts. It is cleared after that
     * broadcast or when onRoomInfo supplies a host and port, and nothing in this class sets it
     * back to true.
     */
    boolean restartPending = true;

    /**
     * Sends a GET_OFF_LINE_MESSAGE request carrying the device id, the token, and a msgid signed
     * by SignUtil from the uid string and the token; it is called only after a successful
     * authentication reply.
     */
    private void isConnectionValid() {
        sendMessage(new YzMessageBuilder().setCid(CommandID.GET_OFF_LINE_MESSAGE).setUid(uid).setJson(new JsonBuilder()
                .put("driverid", TCAgent.getDeviceId(this))
                .put("token", token)
                .put("msgid", SignUtil.sign("" + uid, token))
                .put("appversion", maxRetry)
                .build().toString()).build());
    }

    @Override
    protected void onMessageReceived(YzMessage msg) {
        try {
            BaseResponse2 resp = JsonUtil.fromJson(BaseResponse2.class, msg.getJson());

            // Success needs both a cid other than FORCE_OFF_LINE and a code of 1 or -5. So an
            // AUTHEN_LOGIN reply with code -5 starts the session, while a FORCE_OFF_LINE reply
            // with code 1 still takes the failure path.
            if (msg.getCid() != CommandID.FORCE_OFF_LINE && (resp.getCode() == 1 || resp.getCode() == -5)) {
                LogUtil.i("验证身份成功");
                isConnectionValid();
                heartbeatLoop();
                startSending();
            } else {
                LogUtil.i("验证身份失败");
                if (messageHandler != null) messageHandler.onAuthFailed();
                resetConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setAcceptedTypes(Integer... types) {
        super.setAcceptedTypes(types);
        // The login packet is built from the uid and token that onHandlerBound stored before
        // calling connect.
        YzMessage build = new YzMessageBuilder().setCid(CommandID.AUTHEN_LOGIN).setJson(new JsonBuilder()
                .put("driverid", TCAgent.getDeviceId(this))
                .put("token", token)
                .put("appversion", maxRetry).build().toString()).setUid(uid).build();
        if (sendMessage(build)) {
            LogUtil.i("发消息失败，检查代码!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    @Override
    protected Class getMessageClass() {
        return CommandID.class;
    }

    @Override
    protected void onMessage(YzMessage msg) {
        // 服务器需要接收方回复已收到数据
        if (msg != null) {
            // The acknowledgement is independent of delivery: a body that is not valid JSON, or
            // has no msgid, skips the reply, but the message is still forwarded below.
            try {
                String json = msg.getJson();
                JSONObject jObj = new JSONObject(json);
                String msgId = jObj.optString("msgid");
                if (StringUtils.isNotEmpty(msgId)) {
                    YzMessage message = new YzMessageBuilder()
                            .setCid(CommandID.SUBMIT_MSG_RECEIVE)
                            .put("msgid", msgId)
                            .setUid(uid).build();
                    sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            MessagePacket pack = new MessagePacketBuilder().setUid(uid)
                    .setMessage(msg).build();
            if (messageHandler != null) messageHandler.deliver(pack);
            else LogUtil.i("业务回调发生断开");
        } catch (DeadObjectException e) {
            LogUtil.i("服务挂了，尝试重启");
            resetConnection();
            Intent it = new Intent();
            it.setAction(ChatHelper.ACTION_SERVICE_DEAD);
            sendBroadcast(it);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("进程通讯发生异常");
        }
    }


    @Override
    protected void onConnected() {
        // setAcceptedTypes is overridden above, so this call also sends the login packet.
        setAcceptedTypes(CommandID.AUTHEN_LOGIN, CommandID.FORCE_OFF_LINE);
        LogUtil.d("验证身份");
    }

    @Override
    protected void onDisconnected() {
        LogUtil.d("断开连接");
    }

    @Override
    protected void onConnectFailed() {
        if (restartPending) {
            LogUtil.i("通知主进程重启");
            Intent it = new Intent();
            it.setAction(ChatHelper.ACTION_SERVICE_EXCEPTION);
            sendBroadcast(it);
            restartPending = false;
        }
    }

    @Override
    protected YzMessage createHeartbeat() {
        return new YzMessageBuilder().setCid(CommandID.CONNECT_HEART).setUid(uid)
                .setJson(new JsonBuilder()
                        .put("driverid", TCAgent.getDeviceId(this))
                        .put("token", token)
                        .put("appversion", maxRetry).build().toString()).build();
    }

    /**
     * Null until a client calls onHandlerBound; both message paths check it before use.
     */
    MessageCallback messageHandler;

    /**
     * The same stub instance is returned for every bind, so every client writes into the same uid,
     * token and callback fields.
     */
    private IBinder binder = new ImStub() {

        @Override
        public void onStop() {
            LogUtil.i("AIDLstop()");
            resetConnection();
        }

        @Override
        public void onHandlerBound(long uid, String token, MessageCallback handler) {
            ChatService.this.uid = uid;
            ChatService.this.token = token;
            LogUtil.i("handler:" + handler);
            ChatService.this.messageHandler = handler;
            ChatService.this.connect();
        }

        @Override
        public void onPacket(MessagePacket pack) {
            enqueue(pack);
        }

        @Override
        public void onRoomInfo(String host, int port) {
            // Clearing restartPending below means a later connect failure no longer broadcasts
            // ACTION_SERVICE_EXCEPTION.
            ChatService.this.host = host;
            ChatService.this.port = port;
            restartPending = false;
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("服务被杀死");
        disconnect();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }
}
