/*
 * Talks to MyRoomService only through intents sent with startService on the application context.
 * One action starts it with an ip, port and bar id, another unregisters the room, and a third
 * carries a built ImMessage under the "msg" extra. Each send method builds a message from a
 * RoomCommandID command id and its own fields, then hands it to sendMessage. Messages built by
 * newMessageBuilder carry the session token, while sendDanmu and sendLike build theirs without
 * one.
 */
package com.ixnetor.community.helper;

import android.content.Intent;
import android.os.Parcelable;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.aidl.ImMessage;
import com.ixnetor.community.constant.RoomCommandID;
import com.ixnetor.community.socket.MyRoomService;
import com.ixnetor.community.utils.UserSession;

public class RoomServiceLauncher {

    private static boolean serviceStarted = false;

    public static void startRoomService(String ip, int port, int barId) {
        Intent intent = new Intent(YzApplication.appContext, MyRoomService.class);
        intent.setAction("com.ixnetor.community.action_startup");
        intent.putExtra("ip", ip);
        intent.putExtra("port", port);
        intent.putExtra("bar_id", barId);
        YzApplication.appContext.startService(intent);
    }

    /**
     * This is also a startService call: the service receives the unregister action as a command
     * and is not stopped directly from here.
     */
    public static void stopRoomService() {
        Intent intent = new Intent(YzApplication.appContext, MyRoomService.class);
        intent.setAction("com.ixnetor.community.unregister_room_id");
        YzApplication.appContext.startService(intent);
    }

    public static void sendDanmu(String content, String anchorUid, int fromSuperGrade) {
        // Built without a token, and fromSuperGrade is sent under the "danmu" key next to the
        // target uid and the text.
        ImMessage msg = new ImMessage.Builder().setCid(RoomCommandID.SEND_TEXT).put("danmu", fromSuperGrade)
                .put("toUid", anchorUid).put("message", content).build();
        sendMessage(msg);
    }

    public static void sendLike() {
        // Carries only the command id, with no token and no fields.
        ImMessage msg = new ImMessage.Builder().setCid(RoomCommandID.LIKED).build();
        sendMessage(msg);
    }

    public static void sendVdoId(String vdoId) {
        ImMessage msg = newMessageBuilder().setCid(RoomCommandID.UP_LIVE_SUCC).put("vdoid", vdoId)
                .build();
        sendMessage(msg);
    }

    public static void sendBonusId(String bonusId) {
        ImMessage msg = newMessageBuilder().put("bonusId", bonusId).setCid(RoomCommandID.HONGBAO_DETAIL)
                .build();
        sendMessage(msg);
    }

    public static void sendGag(long toUserId) {
        ImMessage msg = newMessageBuilder().put("toUid", toUserId).setCid(RoomCommandID.GAG)
                .build();
        sendMessage(msg);
    }

    public static void sendCount(int count) {
        ImMessage msg = newMessageBuilder().setCid(RoomCommandID.GET_ONLINE_MEMBER).put("count", count)
                .build();
        sendMessage(msg);
    }

    public static void sendState(int state) {
        ImMessage msg = newMessageBuilder().setCid(RoomCommandID.LIVE_STATE_CHANGE).put("state", state)
                .build();
        sendMessage(msg);
    }

    public static void sendLeaveRoom() {
        ImMessage msg = newMessageBuilder().setCid(RoomCommandID.LEAVE_ROOM).build();
        sendMessage(msg);
    }


    private static ImMessage.Builder newMessageBuilder() {
        // The token is read at build time, so each message carries whatever token the session
        // holds at that moment.
        return new ImMessage.Builder().setToken(UserSession.getToken());
    }

    /**
     * Taking a Parcelable lets the message travel as an intent extra, and every message goes to
     * the service through this single action.
     */
    private static void sendMessage(Parcelable msg) {
        Intent i = new Intent(YzApplication.appContext, MyRoomService.class);
        i.putExtra("msg", msg);
        i.setAction("com.ixnetor.community.action_send_msg");
        YzApplication.appContext.startService(i);
    }

}
