/*
 * Turns incoming one-to-one push payloads into stored chat messages and notifications. Each
 * handler parses its JSON with JsonUtils into a push type and builds a SingleBaseMessage through
 * SingleMessageBuildHelper; most handlers then call dispatchMessage. dispatchMessage is the shared
 * path: it uses the database as a duplicate filter keyed by msgid and sender uid, saves new
 * messages and may add them to the recent-chat list. It then posts a SingleMsgEvent on EventBus. A
 * message already in the database is neither saved nor announced again by dispatchMessage.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.eventbus.SingleMsgEvent;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleBlackListNotifyMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleContentMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.ixnetor.community.entity.im.msgpush.AcceptGift;
import com.ixnetor.community.entity.im.msgpush.BlackListNotify;
import com.ixnetor.community.entity.im.msgpush.HongbaoReturn;
import com.ixnetor.community.entity.im.msgpush.ReceiveCommandHongbao;
import com.ixnetor.community.entity.im.msgpush.ReceiveHongbaoMessage;
import com.ixnetor.community.entity.im.msgpush.ReceiveInviteUserJoinRoom;
import com.ixnetor.community.entity.im.msgpush.ReceivePraise;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleExpressionMsg;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleObjMsg;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleTextMsg;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.UserSession;

import de.greenrobot.event.EventBus;

/**
 * description：单聊消息接收器
 */

public class SingleMessageReceiver {

    // region 聊天 和 礼物 -------------------------------------------

    /**
     * 收到文字消息
     */
    public static void onTextReceived(String response, long msgId) {
        Logger.logWarn("接收到单聊文字消息：" + response);
        //解析封装消息对象
        ReceiveSingleTextMsg msg = JsonUtils.fromJson(ReceiveSingleTextMsg.class, response);
        // The second argument is the local clock at the moment the push is handled.
        SingleBaseMessage message = SingleMessageBuildHelper.buildTextMessage(msg, System.currentTimeMillis());
        // true puts new text messages into the recent-chat list as well as the database.
        dispatchMessage(message, true);
    }

    /**
     * 收到语音消息
     */
    public static void onVoiceReceived(String response, long msgId) {
        ReceiveSingleObjMsg msg = JsonUtils.fromJson(ReceiveSingleObjMsg.class, response);
        SingleBaseMessage message = SingleMessageBuildHelper.buildVoiceMessage(msg, System.currentTimeMillis());
        dispatchMessage(message, true);
    }

    /**
     * 收到图片消息
     */
    public static void onPictureReceived(String response, long msgId) {
        ReceiveSingleObjMsg msg = JsonUtils.fromJson(ReceiveSingleObjMsg.class, response);
        SingleBaseMessage message = SingleMessageBuildHelper.buildPictureMessage(msg, System.currentTimeMillis());
        dispatchMessage(message, true);
    }

    /**
     * 收到红包消息
     */
    public static void onHongBaoReceived(String response, long msgId) {
        ReceiveHongbaoMessage msg = JsonUtils.fromJson(ReceiveHongbaoMessage.class, response);
        SingleBaseMessage message = SingleMessageBuildHelper.buildHongBaoMessage(msg, System.currentTimeMillis());
        dispatchMessage(message, true);
    }

    /**
     * 收到表情消息
     */
    public static void onExpressionReceived(String response, long msgId) {
        ReceiveSingleExpressionMsg msg = JsonUtils.fromJson(ReceiveSingleExpressionMsg.class, response);
        SingleBaseMessage message = SingleMessageBuildHelper.buildExpressionMessage(msg, System.currentTimeMillis());
        dispatchMessage(message, true);
    }

    /**
     * 收到赠送礼物消息
     */
    public static void onSendGiftReceived(String response, long msgId) {
        AcceptGift gift = JsonUtils.fromJson(AcceptGift.class, response);
        SingleSendGiftMessage message = SingleMessageBuildHelper.buildSendGiftMessage(gift, System.currentTimeMillis());
        // Gift messages go to the database but not into the recent chat list. The event posted
        // below fires only when the message was already saved, so a resent gift still notifies
        // listeners once.
        boolean exists = isMessageExists(message);
        // exists must be read before dispatchMessage, because dispatchMessage saves a new message
        // and a later check would always find it.
        dispatchMessage(message, false);
        // When the message is new, dispatchMessage has already posted this same event.
        if (exists) {
            EventBus.getDefault().post(new SingleMsgEvent(message));
        }
    }


    // endregion

    // region 红包通知 --------------------------------------------

    /**
     * 收到抢红包命令消息
     */
    public static void onCommandHongBaoReceived(String response, long msgId) {
        ReceiveCommandHongbao hongbao = JsonUtils.fromJson(ReceiveCommandHongbao.class, response);
        //更新钱包
        UserSession.getUserInfo().gold = hongbao.curcoin;
        // The wallet is set from curcoin and saved before the duplicate check, so a repeated push
        // still overwrites the balance.
        UserSession.saveUser();
        //构造
        SingleHongBaoMessage message = SingleMessageBuildHelper.buildGrabbedHongBaoMessage(hongbao, System.currentTimeMillis());
        // The red packet's status is set to 1 only for a message not yet stored. This check must
        // come before dispatchMessage, which would store it.
        if (!isMessageExists(message)) {
            MessageDbManager.getInstance().updateHongBaoStatus(message.getFrom_uid(), message.getbId(), 1);
        }
        dispatchMessage(message, true);
    }

    /**
     * 收到邀请用户加入房间消息.
     */
    public static void onInviteJoinRoomReceived(String response, long msgId) {
        ReceiveInviteUserJoinRoom inviteUserJoinRoom = JsonUtils.fromJson(ReceiveInviteUserJoinRoom.class, response);
        SingleBaseMessage message = SingleMessageBuildHelper.buildInviteJoinRoomMessage(inviteUserJoinRoom, System.currentTimeMillis());
        dispatchMessage(message, true);
    }

    /**
     * 收到邀请用户观看房间消息.
     */
    public static void onInviteToRoomReceived(String response, long msgId) {
        ReceiveInviteUserJoinRoom inviteUserJoinRoom = JsonUtils.fromJson(ReceiveInviteUserJoinRoom.class, response);
        SingleBaseMessage message = SingleMessageBuildHelper.buildInviteToRoomMessage(inviteUserJoinRoom, System.currentTimeMillis());
        dispatchMessage(message, true);
    }

    /**
     * 收到红包已抢消息
     */
    public static void onHongBaoGrabbedReceived(String response, long msgId) {
        HongbaoReturn hr = JsonUtils.fromJson(HongbaoReturn.class, response);
        SingleBaseMessage baseMessage = SingleMessageBuildHelper.buildHongBaoGrabbedMessage(hr, System.currentTimeMillis());
        // Unlike dispatchMessage, a grabbed notice sets the packet status to 2, is saved under the
        // sender uid and announced, but never enters the recent-chat list. The status update uses
        // hr.userinfo.uid, while the save uses the built message's from_uid.
        if (!isMessageExists(baseMessage)) {
            MessageDbManager.getInstance().updateHongBaoStatus(hr.userinfo.uid, hr.bid, 2);
            MessageDbManager.getInstance().saveMessage(baseMessage.getFrom_uid(), baseMessage);
            EventBus.getDefault().post(new SingleMsgEvent(baseMessage));
        }
    }

    // endregion

    // region 互动评价和通知 -----------------------------------------------------

    /**
     * 收到关注点赞消息
     */
    public static void onPraiseReceived(String response, long msgId) {
        ReceivePraise receivePraise = JsonUtils.fromJson(ReceivePraise.class, response);
        SingleBaseMessage message = SingleMessageBuildHelper.buildReceivePraiseMessage(receivePraise, System.currentTimeMillis());
        dispatchMessage(message, true);
    }

    /**
     * 收到黑名单通知消息
     */
    public static void onBlackListNotifyReceived(String response, long msgId) {
        BlackListNotify notify = JsonUtils.fromJson(BlackListNotify.class, response);
        // This builder receives msgId where the other handlers pass the current time.
        SingleBlackListNotifyMessage message = SingleMessageBuildHelper.buildBlackListNotifyMessage(notify, msgId);
        // The notice is only announced; it is neither saved nor added to the recent list here, and
        // it is skipped when a message with the same msgid and sender is already stored.
        if (!isMessageExists(message)) {
            EventBus.getDefault().post(new SingleMsgEvent(message));
        }
    }
    // endregion


    // region 公共方法 -------------------------------------------

    /**
     * 判断消息是否存在
     */
    private static boolean isMessageExists(SingleBaseMessage baseMessage) {
        // A message counts as existing when the database holds one with the same msgid from the
        // same sender uid; equal msgids from different senders are treated as distinct.
        SingleBaseMessage others = MessageDbManager.getInstance().queryMessage(baseMessage.getMsgid(), baseMessage.getFrom_uid());
        return others != null;
    }

    /**
     * 分发出一条消息，同时处理好最近会话
     */
    private static void dispatchMessage(SingleBaseMessage baseMessage, boolean addToRecent) {
        // Everything below runs only for new messages, so a repeated push of the same message has
        // no further effect.
        if (!isMessageExists(baseMessage)) {
            MessageDbManager.getInstance().saveMessage(baseMessage.getFrom_uid(), baseMessage);
            if (addToRecent) {
                // Content messages from uid "1000" go to the custom-service list; all other
                // messages, including non-content ones, go to the normal single-chat list. false
                // is passed here, where ChatMessageSender passes true for its own echoes.
                if (baseMessage instanceof SingleContentMessage) {
                    //判断是否为系统客服消息
                    if (baseMessage.getFrom_uid().equals("1000")) {
                        RecentChatManager.getInstance().addCustomServiceMessage(baseMessage, false);
                    } else {
                        RecentChatManager.getInstance().addSingleMessage(baseMessage, false);
                    }
                } else {
                    RecentChatManager.getInstance().addSingleMessage(baseMessage, false);
                }
            }

            // The event is posted after the save, so listeners that query the database find the
            // message.
            EventBus.getDefault().post(new SingleMsgEvent(baseMessage));
        }
    }

    // endregion
}
