/*
 * Runs the private-chat socket for a remote client bound through the IChat binder. The client
 * registers a MessageResponseHandler and then calls startConnect. Once the socket connects, an
 * auth packet with cid 1000 is sent, and a successful auth reply starts a 30-second heartbeat.
 * Incoming messages go to the handler and are acknowledged by msgid. A failed auth or a cid 1001
 * forced logout tells the handler and stops the connection. A RemoteException from the handler
 * stops the service, and on destroy the service broadcasts ChatHelper.ACTION_SERVICE_EXCEPTION.
 */
package com.ixnetor.community.socket;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.ixnetor.community.aidl.IChat;
import com.ixnetor.community.aidl.MessagePacket;
import com.ixnetor.community.aidl.MessageResponseHandler;
import com.ixnetor.community.base.BaseEntity.BasePushEntity;
import com.ixnetor.community.base.BaseEntity.BaseSocketPacket;
import com.ixnetor.community.helper.ChatHelper;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * End-Point 0(Global) 私聊部分的连接，独立出来
 * */
public class MyChatService extends SocketService {

    /**
     * This binder is the only way bound clients reach the service. setMainThreadHanler should come
     * before startConnect, since every message and disconnect is reported through the handler
     * field.
     */
    private IBinder iBinder = new IChat.Stub() {
        @Override
        public void setMainThreadHanler(MessageResponseHandler handler) throws RemoteException {
            MyChatService.this.handler = handler;
        }

        @Override
        public void startConnect(String ip, int port, String uid, String token) throws RemoteException {
            // token and uid are stored before the connection starts: auth is sent from onConnected
            // and reads these fields.
            MyChatService.this.token = token;
            // A null uid becomes 0. Any other value must parse as a long, or Long.valueOf throws
            // NumberFormatException before the connect starts.
            MyChatService.this.uid = uid == null ? 0 : Long.valueOf(uid);
            MyChatService.this.startConnect(ip, port);

        }

        @Override
        public void sendMessage(MessagePacket messagePacket) throws RemoteException {
            // Client messages are passed with immediately set to false, unlike the auth and ack
            // packets this service builds itself.
            MyChatService.this.sendMsg(messagePacket, false);

        }

        @Override
        public void checkConnection() throws RemoteException {
        }

        @Override
        public void stop() throws RemoteException {
            stopConnect();
        }

    };
    private MessageResponseHandler handler;
    private String token;
    private long uid;

    /**
     * Set only when a call into the client's handler throws RemoteException. onDestroy reads it to
     * decide whether to broadcast the exception action.
     */
    private boolean startupProcess = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    protected void onDisconnect() {
        Logger.logVerbose("连接断开");
    }

    @Override
    protected void onConnected() {
        Logger.logVerbose("已经连接，正在发送鉴权");
        sendAuthMsg();
    }

    private void sendAuthMsg() {
        // The auth packet carries the device id, the stored token and appversion as JSON, with the
        // uid from startConnect on the message itself.
        YzMessage msg = new YzMessage.Builder().setCid(1000).setJson(
                new JsonUtils.JsonBuilder().put("driverid", AppUtils.getDeviceId()).put("token", token).putInt("appversion", appversion).build
                        ().toString()).setUid(uid).build();
        BaseSocketPacket packet = new BaseSocketPacket();
        packet.message = msg;

        if (!sendMsg(packet, true)) {
            Logger.logVerbose("发消息失败，检查代码!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    @Override
    protected void onReceiveMessage(YzMessage msg) {
        try {

            if (msg.getCid() == 1000) {// 校验 回包

                BasePushEntity result = JsonUtils.fromJson(BasePushEntity.class, msg
                        .getJson());
                // Both code 1 and code -5 count as a passed check. Any other code reports a
                // disconnect and stops, and it returns so the reply is never forwarded.
                if (result.getCode() == 1 || result.getCode() == -5) {//校验成功
                    Logger.logVerbose("身份校验成功，发送消息");
                    startSendMessagesAndHeartbeat(30*1000,heartbeat(uid, token));
                } else {
                    handler.onDisconnected();
                    stopConnect();
                    return;
                }
            } else if (msg.getCid() == 1001) {//回包 ===== 强制下线
                handler.onDisconnected();
                stopConnect();
                return;
            }
            // Every message that gets this far is forwarded, including a successful auth reply.
            MessagePacket packet = new MessagePacket.Builder().setUid(uid).setMessage(msg).build();
            handler.onMessage(packet);

            String json = msg.getJson();
            // new JSONObject throws JSONException when the body is not JSON. The message has
            // already been forwarded by then, and only the ack is skipped.
            String msgid = new JSONObject(json).optString("msgid");
            if (TextUtil.isNotBlank(msgid)) {//服务器请求回包
                // The ack echoes the server's msgid under cid 1003 and is sent at once.
                YzMessage rMsg = new YzMessage.Builder().setCid(1003).addKV("msgid", msgid).setUid(uid).build();
                BaseSocketPacket pack = new BaseSocketPacket();
                pack.message = rMsg;
                sendMsg(pack, true);
            }
        } catch (RemoteException e) {
            // A RemoteException means the client process behind the handler failed, so the
            // connection stops and the flag set here triggers the broadcast in onDestroy.
            e.printStackTrace();
            startupProcess = true;
            Logger.logDebug("im 进程发生异常，即将退出");
            stopConnect();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The broadcast is sent only when the service is being destroyed after a handler failure,
        // not after a normal stop.
        if (startupProcess) {
            Logger.logDebug("im进程自救");
            Intent intent = new Intent();
            intent.setAction(ChatHelper.ACTION_SERVICE_EXCEPTION);
            sendBroadcast(intent);
        }
    }
}
