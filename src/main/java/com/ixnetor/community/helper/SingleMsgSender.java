/*
 * Sends one-to-one chat messages of several kinds and records each one in the recent-chat list.
 * Text, picture, animation, expression and voice messages go over the chat socket. Each of those
 * methods wraps a YzMessage in a MessagePacket addressed to the recipient and hands it to
 * ChatHelper_, then updates RecentDataManager. The YzMessage is stamped with the current user's
 * uid by getBaseMessageBuilder and carries its own command id and key-value fields. Red-packet and
 * gift messages go through HttpUtils instead, and their callbacks write the new diamond balance
 * into the current user's account before notifying the caller.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.aidl.MessagePacket;
import com.ixnetor.community.entity.im.chat.core.chat.SingleAnimationMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.entity.netbean.SendGiftResp;
import com.ixnetor.community.entity.netbean.SendHongbaoResp;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.RecentDataManager;
import com.yz.community.socket.protocol.YzMessage;

import org.androidannotations.annotations.EBean;

/**
 * Declared as a singleton bean, so every caller shares one instance; it keeps no fields, so calls
 * do not affect each other.
 */
@EBean(scope = EBean.Scope.Singleton)
public class SingleMsgSender {

    /**
     * Result of a red-packet request: success receives the bonus id from the server reply, and
     * fail receives either the server's message or the connection-error string.
     */
    public interface HongbaoRequestCallback {
        void success(String id);

        void fail(String msg);
    }

    /**
     * Both the packet's toUid and the touid field come from getTouid, which Long.valueOf must
     * parse as a number or the call throws before anything is sent or recorded.
     */
    public void sendTextMsg(SingleTextMessage textMessage) {
        MessagePacket packet = new MessagePacket.Builder().setToUid(Long.valueOf(textMessage.getTouid()))
                .setPacket(getBaseMessageBuilder().setCid(2001).addKV("touid", textMessage.getTouid())
                        .addKV("content", textMessage.getContent()).addKV("msgid", textMessage.getMsgid()).build()).build();
        ChatHelper_.getInstance_(YzApplication.context).sendMessage(packet);
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(textMessage, true);
    }

    public void sendPicMsg(SinglePictureMessage picMessage) {
        MessagePacket packet = new MessagePacket.Builder().setToUid(Long.valueOf(picMessage.getTouid()))
                .setPacket(getBaseMessageBuilder().setCid(2002).addKV("touid", picMessage.getTouid())
                        .addKV("imgkey", picMessage.getObjKey()).addKV("md5", picMessage.getMd5())
                        .addKV("msgid", picMessage.getMsgid()).build()).build();
        ChatHelper_.getInstance_(YzApplication.context).sendMessage(packet);
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(picMessage, true);
    }

    public void sendHongbaoMsg(final SingleHongBaoMessage hongBaoMessage, final HongbaoRequestCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("SingleDiamondRequestCallback cannot be null");
        // Only type 2 sends the message's command as the password; every other type passes null.
        String passwd = null;
        if (hongBaoMessage.getType() == 2) {// 口令红包
            passwd = hongBaoMessage.getCommand();
        }
        // The diamond amount is sent as its decimal string, and the outcome is reported only
        // through the callback below.
        HttpUtils.requestSendHongbao(hongBaoMessage.getTouid(), "" + hongBaoMessage.getDiamond(), passwd, hongBaoMessage.getContent(), new YzRequestCallBack<SendHongbaoResp>() {
            @Override
            public void onSuccess(SendHongbaoResp t) {
                // A reply can arrive yet still be a server-side refusal; httpRequestSuccess
                // separates the two, and only a success changes the cached balance.
                if (t.httpRequestSuccess()) {
                    AccountInfoUtils.getCurrentUser().diamond = t.cv.changed.diamond;// 更新金钻
                    callback.success(t.bonusid);
                } else {
                    callback.fail(t.msg);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure carries no server message, so the caller gets the localized
                // connection-error text instead.
                callback.fail(YzApplication.context.getString(R.string.connect_error));
            }
        });
        // The message is recorded as recent right after the request is issued, whether or not the
        // server later accepts it.
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(hongBaoMessage, true);
    }

    /**
     * Mirrors the red-packet flow: the balance is refreshed from the reply on success, a refusal
     * passes t.getDetail() to fail, and the two zero arguments are sent as fixed values.
     */
    public void sendGifMsg(SingleGiftMessage singleGiftMessage, final SendGiftCallback callback) {
        HttpUtils.requestSendGift(singleGiftMessage.getToUid(), singleGiftMessage.getGiftId(), singleGiftMessage.getNum(),
                singleGiftMessage.getContent(), 0, 0, new YzRequestCallBack<SendGiftResp>() {
                    @Override
                    public void onSuccess(SendGiftResp t) {
                        if (t.httpRequestSuccess()) {
                            AccountInfoUtils.getCurrentUser().diamond = t.cv.changed.diamond;
                            callback.success();
                        } else {
                            callback.fail(t.getDetail());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        callback.fail(YzApplication.context.getString(R.string.connect_error));
                    }
                });
        // As with red packets, the gift is recorded as recent whatever the server answers.
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(singleGiftMessage, true);
    }

    public void sendAnimationMsg(SingleAnimationMessage animMessage) {
        MessagePacket packet = new MessagePacket.Builder().setToUid(Long.valueOf(animMessage.getTouid()))
                .setPacket(getBaseMessageBuilder().setCid(2000)
                        .addKV("nature", animMessage.getNature()).addKV("actionid", animMessage.getActionId())
                        .addKV("touid", animMessage.getTouid()).addKV("md5", animMessage.getMd5())
                        .addKV("content", animMessage.getContent()).addKV("msgid", animMessage.getMsgid()).build()).build();
        ChatHelper_.getInstance_(YzApplication.context).sendMessage(packet);
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(animMessage, true);
    }

    public void sendExpressionMsg(SingleExpressionMessage singleExpressionMessage) {
        MessagePacket packet = new MessagePacket.Builder().setToUid(Long.valueOf(singleExpressionMessage.getTouid()))
                .setPacket(getBaseMessageBuilder().setCid(2003).addKV("emoji", singleExpressionMessage.getEmojiKey())
                        .addKV("touid", singleExpressionMessage.getTouid()).addKV("content", singleExpressionMessage.getContent())
                        .addKV("msgid", singleExpressionMessage.getMsgid()).build()).build();
        ChatHelper_.getInstance_(YzApplication.context).sendMessage(packet);
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(singleExpressionMessage, true);
    }

    /**
     * Duration is turned into a string with "" + before it is added, the same way the red-packet
     * diamond amount is.
     */
    public void sendVoice(SingleVoiceMessage singleVoiceMessage) {
        MessagePacket packet = new MessagePacket.Builder().setToUid(Long.valueOf(singleVoiceMessage.getTouid()))
                .setPacket(getBaseMessageBuilder().setCid(2004).addKV("voicekey", singleVoiceMessage.getObjKey())
                        .addKV("touid", singleVoiceMessage.getTouid())
                        .addKV("duration", "" + singleVoiceMessage.getDuration())
                        .addKV("md5", singleVoiceMessage.getMd5())
                        .addKV("msgid", singleVoiceMessage.getMsgid()).build()).build();
        ChatHelper_.getInstance_(YzApplication.context).sendMessage(packet);
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(singleVoiceMessage, true);
    }

    /**
     * Each send gets a fresh builder, so fields added by one message never carry into another; the
     * sender uid is parsed from the stored current uid every time.
     */
    private YzMessage.Builder getBaseMessageBuilder() {
        return new YzMessage.Builder().setUid(Long.valueOf(AccountInfoUtils.getCurrentUid()));
    }


    /**
     * Result of a gift request; fail receives the server's detail text or the connection-error
     * string.
     */
    public interface SendGiftCallback {
        void success();

        void fail(String msg);
    }
}
