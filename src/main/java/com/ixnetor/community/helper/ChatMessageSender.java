/*
 * Sends one-to-one chat messages and handles red-packet and gift payments. Text, picture,
 * expression and voice messages are packed into a MessagePacket addressed to the recipient uid.
 * That packet wraps a YzMessage carrying the sender uid, a per-type cid and string key-values. The
 * packet goes to AsyncChatHelper, and the message is added to the recent-chat list straight away.
 * Red packets and gifts go through HTTP via ApiRequests instead; only a successful reply updates
 * the balance in UserSession, the recent list or the database, and results reach callers through
 * the two nested callback interfaces.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.aidl.MessagePacket;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.entity.eventbus.ReFreshGiftListEvent;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleContentMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.entity.netbean.SendGiftResp;
import com.ixnetor.community.entity.netbean.SendHongbaoResp;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.socket.YzMessage;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.EBean;

import de.greenrobot.event.EventBus;

/**
 * description：单聊消息发送器
 */
@EBean(scope = EBean.Scope.Singleton)
public class ChatMessageSender {

    /** 发送单聊文本消息 */
    public void sendText(SingleTextMessage message) {
        // Long.valueOf requires touid to be a decimal number; a non-numeric or null touid throws
        // NumberFormatException before anything is sent or shown. Each message type uses its own
        // cid, 2001 here.
        MessagePacket packet = new MessagePacket.Builder()
                .setUid(Long.valueOf(message.getTouid()))
                .setMessage(newMessageBuilder()
                        .setCid(2001)
                        .addKV("touid", message.getTouid())
                        .addKV("content", message.getContent())
                        .addKV("msgid", message.getMsgid())
                        .build())
                .build();
        AsyncChatHelper.getInstance(YzApplication.appContext).sendMessage(packet);
        // The local echo is added right after the packet is handed to AsyncChatHelper, without
        // waiting for any delivery result.
        showLocalMessage(message);
    }

    /** 显示本地消息 */
    private void showLocalMessage(SingleBaseMessage message) {
        // Only SingleContentMessage instances are echoed; any other message passes through with no
        // effect. The second argument is true here, whereas SingleMessageReceiver passes false for
        // incoming messages.
        if (message instanceof SingleContentMessage) {
            // A recipient uid of "1000" is routed to addCustomServiceMessage instead of
            // addSingleMessage. The test is exact string equality, so "01000" would not match.
            if (((SingleContentMessage) message).getTouid().equals("1000")) {
                RecentChatManager.getInstance().addCustomServiceMessage(message, true);
            } else {
                RecentChatManager.getInstance().addSingleMessage(message, true);
            }
        }
    }

    /** 发送单聊图片消息 */
    public void sendPicture(SinglePictureMessage message) {
        // Same packet shape as sendText, with cid 2002; the picture is referenced by objkey and
        // md5, and no image data is placed in the packet.
        MessagePacket packet = new MessagePacket.Builder()
                .setUid(Long.valueOf(message.getTouid()))
                .setMessage(newMessageBuilder()
                        .setCid(2002)
                        .addKV("touid", message.getTouid())
                        .addKV("objkey", message.getObjKey())
                        .addKV("md5", message.getMd5())
                        .addKV("msgid", message.getMsgid())
                        .build())
                .build();
        AsyncChatHelper.getInstance(YzApplication.appContext).sendMessage(packet);
        showLocalMessage(message);
    }

    // region 金额相关 --------------------------------------------------------------

    /**
     * 发送单聊红包消息.
     */
    public void sendHongBao(final SingleHongBaoMessage message, final HongBaoSendCallback callback) {
        // The callback is checked before any request, so a null callback throws
        // IllegalArgumentException and nothing is sent.
        if (callback == null) {
            throw new IllegalArgumentException("SingleDiamondRequestCallback cannot be null");
        }
        // The command string is sent only for type 2; every other type passes null, so type 1 with
        // a command set still sends null.
        String command = message.getType() == 2 ? message.getCommand() : null;
        ApiRequests.sendHongBao(message.getTouid(), message.getCoin(), command, message.getContent(), new RequestCallback<SendHongbaoResp>() {

            @Override
            public void onSuccess(SendHongbaoResp result) {
                handleSuccess(result);
            }

            public void handleSuccess(SendHongbaoResp bonusResponse) {
                // A reply that arrives but is refused reports the server's msg and code with the
                // full response. A failed request goes to onFailure, which reports the
                // connect_error string with code 0 and no response.
                if (bonusResponse.httpRequestSuccess()) {
                    // The gold balance is replaced by the server's changed coin value before the
                    // callback runs, so a callback reading UserSession sees the new balance. The
                    // message joins the recent list only after onBonusSuccess.
                    UserSession.getUserInfo().gold = bonusResponse.cv.changed.coin;
                    callback.onBonusSuccess(bonusResponse.bonusid);
                    RecentChatManager.getInstance().addSingleMessage(message, true);
                } else {
                    callback.onBonusFailure(bonusResponse.msg, bonusResponse.code, bonusResponse);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onBonusFailure(YzApplication.appContext.getString(R.string.connect_error), 0, null);
            }
        });
    }

    /**
     * 发送礼物相关消息
     *
     * @param message 待发送的消息对象
     * @param payType 付款类型, 为 0 时消息保存到本地
     * @param type    赠送类型
     */
    public void sendGift(final SingleGiftMessage message, final int payType, final int type, GiftSendCallback callback) {
        // Sending to oneself is refused locally without any request, by comparing the recipient
        // uid string with the session uid.
        if (message.getToUid().equals(UserSession.getUid())) {
            if (callback != null) {
                callback.onMessageError("不能给自己送礼物");
            }
            return;
        }
        ApiRequests.sendGift(message.getToUid(), message.getGiftId(), message.getNum(), message.getContent(), payType, type, new MainThreadCallback<SendGiftResp>() {
            @Override
            public void onSuccessUi(SendGiftResp giftResp) {
                // On success the steps run in this order: balance update, optional database save,
                // gift-list refresh event, then onGiftSent. A refused request only reports its
                // code through onCodeError.
                if (giftResp.httpRequestSuccess()) {
                    applyGiftResult(giftResp);
                    // The database save is keyed by the recipient uid and happens before the
                    // gift-list event and onGiftSent.
                    if (payType == 0) {
                        MessageDbManager.getInstance().saveMessage(message.getToUid(), message);
                    }
                    EventBus.getDefault().post(new ReFreshGiftListEvent(ReFreshGiftListEvent.OTHER_ZONE_REFRESH_GIFTLIST, giftResp.gifts));
                    if (callback != null) {
                        callback.onGiftSent(message);
                    }
                } else {
                    if (callback != null) {
                        callback.onCodeError(giftResp.code);
                    }
                }
            }

            @Override
            public void onFailureUi() {
                if (callback != null) {
                    callback.onMessageError("赠送礼物失败");
                }
            }
        });
    }

    /**
     * 赠送结果进行应用
     */
    private void applyGiftResult(SendGiftResp giftResp) {
        // Only one balance is updated: diamond wins when both are present, and coin is used only
        // if diamond is null. If both are null, nothing changes, but the user is still saved and
        // UpdateAccountEvent is still posted.
        if (giftResp.cv.changed.diamond != null) {
            UserSession.getUserInfo().diamond = giftResp.cv.changed.diamond;
        } else if (giftResp.cv.changed.coin != null) {
            UserSession.getUserInfo().gold = giftResp.cv.changed.coin;
        }
        UserSession.saveUser();
        EventBus.getDefault().post(new UpdateAccountEvent(603));
    }


    // endregion

    // region 其它内容 -------------------------------------------------------------

    /**
     * 发送单聊表情消息
     */
    public void sendExpression(SingleExpressionMessage message) {
        // Cid 2003; objkey carries the emoji key, and the content text travels with it.
        MessagePacket packet = new MessagePacket.Builder()
                .setUid(Long.valueOf(message.getTouid()))
                .setMessage(newMessageBuilder()
                        .setCid(2003)
                        .addKV("objkey", message.getEmojiKey())
                        .addKV("touid", message.getTouid())
                        .addKV("content", message.getContent())
                        .addKV("msgid", message.getMsgid())
                        .build())
                .build();

        AsyncChatHelper.getInstance(YzApplication.appContext).sendMessage(packet);
        showLocalMessage(message);
    }

    /**
     * 发送语音消息
     */
    public void sendVoice(SingleVoiceMessage message) {
        // Cid 2004; duration is turned into a string by concatenation with an empty string.
        MessagePacket packet = new MessagePacket.Builder()
                .setUid(Long.valueOf(message.getTouid()))
                .setMessage(newMessageBuilder()
                        .setCid(2004)
                        .addKV("objkey", message.getObjKey())
                        .addKV("touid", message.getTouid())
                        .addKV("duration", "" + message.getDuration())
                        .addKV("md5", message.getMd5())
                        .addKV("msgid", message.getMsgid())
                        .build())
                .build();
        AsyncChatHelper.getInstance(YzApplication.appContext).sendMessage(packet);
        showLocalMessage(message);
    }


    /**
     * 创建带有当前用户 uid 的消息构建者.
     */
    private YzMessage.Builder newMessageBuilder() {
        // The sender uid comes from the session and must parse as a long; without a numeric uid
        // every send method throws before its packet is built.
        YzMessage.Builder builder = new YzMessage.Builder().setUid(Long.valueOf(UserSession.getUid()));
        return builder;
    }


    // endregion

    // region 红包发送回调 ------------------------------------------------------------------------

    /**
     * 发送红包回调
     */
    public interface HongBaoSendCallback {
        /**
         * Receives the bonusid from the server reply.
         */
        void onBonusSuccess(String bonusId);

        /**
         * errorCode is 0 and bonusResponse is null when the request itself failed; otherwise both
         * come from the server reply.
         */
        void onBonusFailure(String errorMsg, int errorCode, SendHongbaoResp bonusResponse);
    }

    // endregion

    // region 礼物发送回调 ------------------------------------------------------------------------

    /**
     * 发送礼物回调.
     */
    public interface GiftSendCallback {
        /**
         * Called with the same message object passed to sendGift, after balances and the gift list
         * were updated.
         */
        void onGiftSent(SingleGiftMessage singleGiftMessage);

        /**
         * Used both for the self-gift check and for a failed request, each with a fixed message.
         */
        void onMessageError(String errorMsg);

        /**
         * Receives the server code of a refused gift request.
         */
        void onCodeError(int code);
    }

    // endregion

}
