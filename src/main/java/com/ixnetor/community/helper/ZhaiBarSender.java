/*
 * Sends a live room's chat messages (text, emoji, action and picture) straight through
 * ZhaibarSocketUtils without a reply callback. Unlike ZhaiBarLogicSender, these builders do not
 * set a sender uid, so each message carries only its own keys and command id.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.aidl.ImMessage;
import com.ixnetor.community.net.ZhaibarSocketUtils;

public class ZhaiBarSender {
    //----------------------------------------------聊天发送区---start--------------------------------------

    /**
     * 文字发送
     *
     * @param message
     */
    public static void sendTextMessage(String message, String topicId,String toUid) {
        // Command 10002 carries recipient, topic and text together, each passed through as given.
        ImMessage msg = new ImMessage.MsgBuilder().addKV("toUid",toUid).addKV("topicId", topicId).addKV("message", message).setCid(10002).build();
        ZhaibarSocketUtils.sendMsg(msg);
    }

    /**
     * 表情发送
     *
     * @param emjId
     */
    public static void sendEmjoMessage(String emjId) {
        ImMessage msg = new ImMessage.MsgBuilder().addKV("emojiId", emjId).setCid(10003).build();
        ZhaibarSocketUtils.sendMsg(msg);
    }

    /**
     * 动作发送
     *
     * @param actionId
     */
    public static void sendActionMessage(String actionId,String toUid) {
        ImMessage msg = new ImMessage.MsgBuilder().addKV("actionId", actionId).addKV("toUid",toUid).setCid(10004).build();
        ZhaibarSocketUtils.sendMsg(msg);
    }

    public static void sendPicMessage(String key,String uid) {
        // Command 10022 refers to the picture by its key, and the uid parameter is sent as toUid.
        ImMessage msg = new ImMessage.MsgBuilder().addKV("key", key).addKV("toUid",uid).setCid(10022).build();
        ZhaibarSocketUtils.sendMsg(msg);

    }

}
