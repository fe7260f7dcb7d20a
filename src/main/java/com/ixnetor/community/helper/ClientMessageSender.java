/*
 * Builds socket packets from the current UserSession data and queues them on the shared
 * AsyncChatHelper for sending. sendMsgId sends cid 1002 with one msgid key-value, and
 * sendDriverStatus sends cid 0 with a JSON body.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.aidl.MessagePacket;
import com.ixnetor.community.socket.YzMessage;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.TokenGenerator;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ClientMessageSender {
    /**
     * 上报msgid（cid 1002）
     */
    public void sendMsgId() {

        // The msgid value is a token derived from the user key and the session token by
        // TokenGenerator.
        MessagePacket packet = new MessagePacket.Builder()
                .setMessage(new YzMessage.Builder()
                        .setCid(1002)
                        .setUid(UserSession.getConnectUid())
                        .addKV("msgid", TokenGenerator.generateToken(UserSession.getUserKey(), UserSession.getToken()))
                        .build())
                .build();
        AsyncChatHelper.getInstance(YzApplication.appContext).sendMessage(packet);

    }

    public void sendDriverStatus(boolean background) {
        // The JSON body carries driverid, background, token and appversion; background is sent as
        // an int, so true becomes 1 and false 0.
        MessagePacket packet = new MessagePacket.Builder()
                .setMessage(new YzMessage.Builder()
                        .setCid(0)
                        .setUid(UserSession.getConnectUid())
                        .setJson(new JsonUtils.JsonBuilder().put("driverid", AppUtils.getDriverId()).putInt("background", background ? 1 : 0).put("token", UserSession.getToken()).put("appversion", UserSession.getAppVersion()).build().toString())
                        .build())
                .build();
        AsyncChatHelper.getInstance(YzApplication.appContext).sendMessage(packet);
    }
}
