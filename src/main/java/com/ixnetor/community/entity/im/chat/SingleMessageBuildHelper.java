/*
 * Turns three kinds of input into typed single-chat message objects. Stored records arrive as
 * builders and build maps them to a class by message type. Pushes from the server go through
 * received, and locally composed messages go through mine. Each path then adds type-specific
 * fields and passes the builder to that message class's constructor. received stamps the push's
 * msgid and sender with a caller-supplied time, marked unread. mine stamps a fresh random msgid,
 * the logged-in uid and the current clock, marked read. Most builders read the logged-in uid from
 * UserSession at call time, so they depend on whatever that session holds then.
 */
package com.ixnetor.community.entity.im.chat;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleAnimationMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleAskForGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleBlackListNotifyMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleInviteComeIntoRoomMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleInviteJoinRoomMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleInviteJoinZhaiBarMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleReceiveGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleReceivePraiseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleRelaShipLevelUpMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleRequestAddFriendMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleSecureTipsMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.entity.im.msgpush.AcceptGift;
import com.ixnetor.community.entity.im.msgpush.BaseSingleMsg;
import com.ixnetor.community.entity.im.msgpush.BlackListNotify;
import com.ixnetor.community.entity.im.msgpush.HongbaoReturn;
import com.ixnetor.community.entity.im.msgpush.ReceiveCommandHongbao;
import com.ixnetor.community.entity.im.msgpush.ReceiveHongbaoMessage;
import com.ixnetor.community.entity.im.msgpush.ReceiveInviteUserJoinBar;
import com.ixnetor.community.entity.im.msgpush.ReceiveInviteUserJoinRoom;
import com.ixnetor.community.entity.im.msgpush.ReceivePraise;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleExpressionMsg;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleObjMsg;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleTextMsg;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

import java.util.UUID;

/**
 * 单聊消息的构造：收到的推送、本地发出的消息、数据库中的记录（按 msg_type 还原成对应的类）
 */
public class SingleMessageBuildHelper {

    /**
     * 数据库记录还原；未知类型返回 null
     */
    public static SingleBaseMessage build(BaseMessage.BaseBuilder builder) {
        // Dispatches on the stored message type, and each case reuses the same builder for the
        // matching class. Example: a record whose type equals MSG_TYPE_VOICE becomes a
        // SingleVoiceMessage. Callers must skip a null result before adding it to a list.
        switch (builder.getMsgType()) {
            // Type 0 is matched by a literal rather than a named constant, and it maps to the
            // animation message.
            case 0:
                return new SingleAnimationMessage(builder);
            case SingleBaseMessage.MSG_TYPE_TEXT:
                return new SingleTextMessage(builder);
            case SingleBaseMessage.MSG_TYPE_PICTURE:
                return new SinglePictureMessage(builder);
            case SingleBaseMessage.MSG_TYPE_VOICE:
                return new SingleVoiceMessage(builder);
            case SingleBaseMessage.MSG_TYPE_EXPRESSION:
                return new SingleExpressionMessage(builder);
            case SingleBaseMessage.MSG_TYPE_RECEIVE_GIFT:
                return new SingleReceiveGiftMessage(builder);
            case SingleBaseMessage.MSG_TYPE_ASK_FOR_GIFT:
                return new SingleAskForGiftMessage(builder);
            case SingleBaseMessage.MSG_TYPE_INVITE_COME_INTO_ZHAI_BAR:
                return new SingleInviteComeIntoRoomMessage(builder);
            case SingleBaseMessage.MSG_TYPE_INVITE_JOIN_ZHAI_BAR:
                return new SingleInviteJoinRoomMessage(builder);
            case SingleBaseMessage.MSG_TYPE_HONG_BAO:
                return new SingleHongBaoMessage(builder);
            case SingleBaseMessage.MSG_TYPE_SEND_GIFT:
                return new SingleSendGiftMessage(builder);
            case SingleBaseMessage.MSG_TYPE_FRIEND_RELA_SHIP:
                return new SingleRelaShipLevelUpMessage(builder);
            case SingleBaseMessage.MSG_TYPE_RECEIVE_PRAISE:
                return new SingleReceivePraiseMessage(builder);
            case SingleBaseMessage.MSG_TYPE_BLACK_LIST_NOTIFY:
                return new SingleBlackListNotifyMessage(builder);
            case SingleBaseMessage.MSG_TYPE_REQUEST_ADD_FRIEND:
                return new SingleRequestAddFriendMessage(builder);
            case SingleBaseMessage.MSG_TYPE_SECURE_TIPS:
                return new SingleSecureTipsMessage(builder);
            default:
                return null;
        }
    }

    private static String newMsgid() {
        // Produces 32 hex characters: a random UUID's 36-character string with its four hyphens
        // removed. Each call gives a new id, so local messages never reuse one by design.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 自己发出的消息：新 msgid、当前时间、已读 */
    private static <T extends BaseMessage.BaseBuilder> T mine(T b) {
        // Also marks the send status as succeeded and sets the sender to the logged-in uid. It
        // returns the same builder typed as T, so callers can keep chaining setters of their own
        // builder subclass.
        return b.msgid(newMsgid()).fromUid(UserSession.getUid()).msgTime(System.currentTimeMillis())
                .readStatus(BaseMessage.READ_STATE_READ).sendStatus(BaseMessage.SEND_STATUS_SUCCESSED);
    }

    /** 收到的消息：推送的 msgid 和发送者，未读 */
    private static <T extends BaseMessage.BaseBuilder> T received(T b, BaseSingleMsg msg, long time) {
        // A push without userinfo gives a null sender instead of throwing. The time comes from the
        // caller rather than the clock. The send status is set to succeeded because the message
        // has already arrived.
        return b.msgid(msg.msgid).fromUid(msg.userinfo == null ? null : msg.userinfo.uid).msgTime(time)
                .readStatus(BaseMessage.READ_STATE_UNREAD).sendStatus(BaseMessage.SEND_STATUS_SUCCESSED);
    }

    // region 收到的消息 ----------------------------------------------------------------

    public static SingleTextMessage buildTextMessage(ReceiveSingleTextMsg msg, long time) {
        // The receiver is set to the logged-in uid, because a received message is addressed to
        // this client.
        SingleTextMessage.SingleTextMessageBuilder b = received(new SingleTextMessage.SingleTextMessageBuilder(), msg, time);
        return new SingleTextMessage(b.touid(UserSession.getUid()).content(msg.content));
    }

    public static SingleTextMessage buildFriendRelashipLevelUpMessage(ReceiveSingleTextMsg msg, long time) {
        // Reads the same text push as buildTextMessage but produces a level-up message. The
        // declared return type is SingleTextMessage, which compiles only because the level-up
        // class is a subtype of it.
        SingleRelaShipLevelUpMessage.SingleRelaShipLevelUpMessageBuilder b = received(new SingleRelaShipLevelUpMessage
                .SingleRelaShipLevelUpMessageBuilder(), msg, time);
        return new SingleRelaShipLevelUpMessage(b.touid(UserSession.getUid()).content(msg.content));
    }

    public static SinglePictureMessage buildPictureMessage(ReceiveSingleObjMsg msg, long time) {
        // The object key drives both the full image URL and the thumbnail URL through ViewHelper.
        // State starts at DOWN_NONE, whereas the local picture builder below uses UP_NONE.
        SinglePictureMessage.SinglePictureMessageBuilder b = received(new SinglePictureMessage.SinglePictureMessageBuilder(), msg, time);
        return new SinglePictureMessage(b.objKey(msg.objkey).md5(msg.md5).state(ObjectState.DOWN_NONE)
                .objectPath(ViewHelper.getMsgImageUrl(msg.objkey)).thumbnailPath(ViewHelper.getMsgThumbnailUrl(msg.objkey))
                .touid(UserSession.getUid()).content(msg.content));
    }

    public static SingleVoiceMessage buildVoiceMessage(ReceiveSingleObjMsg msg, long time) {
        SingleVoiceMessage.SingleVoiceMessageBuilder b = received(new SingleVoiceMessage.SingleVoiceMessageBuilder(), msg, time);
        // The audio path is a local file name, not a URL: the object key plus .speex under the
        // message-audio temp directory. Example: key ab12 maps to ab12.speex in that directory.
        // The push's duration is copied as is.
        return new SingleVoiceMessage(b.objKey(msg.objkey).md5(msg.md5).duration(msg.duration).state(ObjectState.DOWN_NONE)
                .objectPath(FileDirManager.getAbsPath(FileDirManager.PubDirType.PUB_DIR_MSG_AUDIO_TEMP, msg.objkey + ".speex"))
                .touid(UserSession.getUid()).content(msg.content));
    }

    public static SingleExpressionMessage buildExpressionMessage(ReceiveSingleExpressionMsg msg, long time) {
        SingleExpressionMessage.SingleExpressionMessageBuilder b = received(new SingleExpressionMessage
                .SingleExpressionMessageBuilder(), msg, time);
        // The push's objkey is stored as the emoji key together with its md5. No URL or file path
        // is derived here.
        return new SingleExpressionMessage(b.emojiKey(msg.objkey).md5(msg.md5).touid(UserSession.getUid()).content(msg.content));
    }

    public static SingleHongBaoMessage buildHongBaoMessage(ReceiveHongbaoMessage msg, long time) {
        SingleHongBaoMessage.SingleHongBaoMessageBuilder b = received(new SingleHongBaoMessage.SingleHongBaoMessageBuilder(), msg, time);
        // msg.num is narrowed to int by the cast, and pwd is copied into command for every hongbao
        // type in the push.
        return new SingleHongBaoMessage(b.type(msg.type).coin((int) msg.num).bId(msg.bid).command(msg.pwd)
                .touid(UserSession.getUid()).content(msg.content));
    }

    /** 自己抢到了对方的口令红包（type 4，已领取） */
    public static SingleHongBaoMessage buildGrabbedHongBaoMessage(ReceiveCommandHongbao msg, long time) {
        SingleHongBaoMessage.SingleHongBaoMessageBuilder b = received(new SingleHongBaoMessage.SingleHongBaoMessageBuilder(), msg, time);
        // Type 4 and state 1 are fixed here whatever the push says, and num is passed without a
        // cast.
        return new SingleHongBaoMessage(b.type(4).coin(msg.num).bId(msg.bid).command(msg.pwd).state(1)
                .touid(UserSession.getUid()).content(msg.content));
    }

    /** 对方领取了自己的红包（type 3 提示） */
    public static SingleHongBaoMessage buildHongBaoGrabbedMessage(HongbaoReturn msg, long time) {
        SingleHongBaoMessage.SingleHongBaoMessageBuilder b = received(new SingleHongBaoMessage.SingleHongBaoMessageBuilder(), msg, time);
        // Fixes state 2 alongside type 3. The nickname is that of the user in the push, or null
        // when userinfo is missing.
        return new SingleHongBaoMessage(b.type(3).coin(msg.num).bId(msg.bid).command(msg.pwd).state(2)
                .nickname(msg.userinfo == null ? null : msg.userinfo.nickname).touid(UserSession.getUid()).content(msg.content));
    }

    public static SingleSendGiftMessage buildSendGiftMessage(AcceptGift gift, long time) {
        // The gift builder's receiver setter is named toUid, unlike touid on the other builders.
        // The content and the sender's nickname come from the gift push.
        SingleSendGiftMessage.SingleSendGiftMessageBuilder b = received(new SingleSendGiftMessage.SingleSendGiftMessageBuilder(), gift, time);
        return new SingleSendGiftMessage(b.toUid(UserSession.getUid()).giftId(gift.giftid).giftName(gift.giftname)
                .icon(gift.icon).num(gift.num).charm(gift.charm).content(gift.content)
                .nickname(gift.userinfo == null ? null : gift.userinfo.nickname));
    }

    public static SingleInviteComeIntoRoomMessage buildInviteToRoomMessage(ReceiveInviteUserJoinRoom msg, long time) {
        SingleInviteComeIntoRoomMessage.SingleInviteComeIntoRoomMessageBuilder b = received(new SingleInviteComeIntoRoomMessage
                .SingleInviteComeIntoRoomMessageBuilder(), msg, time);
        // Both invite builders share room(), so the room invite and the join invite hold identical
        // fields and differ only in their message class.
        return new SingleInviteComeIntoRoomMessage(room(b, msg));
    }

    public static SingleInviteJoinRoomMessage buildInviteJoinRoomMessage(ReceiveInviteUserJoinRoom msg, long time) {
        SingleInviteJoinRoomMessage.SingleInviteJoinRoomMessageBuilder b = received(new SingleInviteJoinRoomMessage
                .SingleInviteJoinRoomMessageBuilder(), msg, time);
        return new SingleInviteJoinRoomMessage(room(b, msg));
    }

    /**
     * Generic over the shared invite builder type, so both invite builders keep their own type
     * when returned.
     */
    private static <T extends SingleInviteComeIntoRoomMessage.SingleInviteToRoomMessageBuilder> T room(T b, ReceiveInviteUserJoinRoom msg) {
        // If the push has no room object, name, icon and barId stay unset. touid and content are
        // still filled, so an invite without room details is still produced.
        if (msg.room != null) {
            // The room's faceimg becomes the invite icon, and roomId becomes barId.
            b.name(msg.room.roomName).icon(msg.room.faceimg).barId(msg.room.roomId);
        }
        return b.touid(UserSession.getUid()).content(msg.content);
    }

    public static SingleInviteJoinZhaiBarMessage buildInviteJoinZhaiBarMessage(ReceiveInviteUserJoinBar msg, long time) {
        SingleInviteJoinZhaiBarMessage.SingleInviteJoinZhaiBarMessageBuilder b = received(new SingleInviteJoinZhaiBarMessage
                .SingleInviteJoinZhaiBarMessageBuilder(), msg, time);
        // objid supplies the bar id. name and icon are read straight from the push, with no nested
        // room object involved.
        return new SingleInviteJoinZhaiBarMessage(b.name(msg.name).icon(msg.icon).barId(msg.objid).content(msg.content));
    }

    public static SingleReceivePraiseMessage buildReceivePraiseMessage(ReceivePraise msg, long time) {
        SingleReceivePraiseMessage.SingleReceivePraiseMessageBuilder b = received(new SingleReceivePraiseMessage
                .SingleReceivePraiseMessageBuilder(), msg, time);
        // Only the receiver and text are added beyond what received sets.
        return new SingleReceivePraiseMessage(b.touid(UserSession.getUid()).content(msg.content));
    }

    public static SingleBlackListNotifyMessage buildBlackListNotifyMessage(BlackListNotify msg, long time) {
        SingleBlackListNotifyMessage.SingleBlackListNotifyMessageBuilder b = received(new SingleBlackListNotifyMessage
                .SingleBlackListNotifyMessageBuilder(), msg, time);
        // type is fixed at 1 for every pushed blacklist notice, whatever the push carries.
        return new SingleBlackListNotifyMessage(b.type(1).touid(UserSession.getUid()).content(msg.content));
    }

    // endregion

    // region 本地消息 ------------------------------------------------------------------

    public static SingleTextMessage buildTextMessage(String toUid, String nickname, String content) {
        // The sender, id, time and statuses come from mine, and only the receiver and text are set
        // here.
        return new SingleTextMessage(mine(new SingleTextMessage.SingleTextMessageBuilder()).touid(toUid).content(content));
    }

    /** 对方（fromUid）发给 toUid 的一条本地文字消息，如客服的问候 */
    public static SingleTextMessage buildTextMessage(String toUid, String fromUid, String nickname, String content) {
        // Built by hand instead of through mine, so the sender is the given fromUid rather than
        // the logged-in user. This path sets no send status.
        SingleTextMessage.SingleTextMessageBuilder b = new SingleTextMessage.SingleTextMessageBuilder().msgid(newMsgid())
                .fromUid(fromUid).msgTime(System.currentTimeMillis()).readStatus(BaseMessage.READ_STATE_READ);
        return new SingleTextMessage(b.touid(toUid).content(content));
    }

    public static SinglePictureMessage buildPictureMessage(String toUid, String path) {
        // The same local path is stored as both the full image and the thumbnail, and state starts
        // at UP_NONE.
        return new SinglePictureMessage(mine(new SinglePictureMessage.SinglePictureMessageBuilder()).objectPath(path).thumbnailPath(path)
                .state(ObjectState.UP_NONE).touid(toUid));
    }

    public static SingleVoiceMessage buildVoiceMessage(String toUid, String path, long duration) {
        // The duration is passed through unchanged, so its unit is whatever the caller measured.
        return new SingleVoiceMessage(mine(new SingleVoiceMessage.SingleVoiceMessageBuilder()).objectPath(path)
                .duration(duration).state(ObjectState.UP_NONE).touid(toUid));
    }

    public static SingleExpressionMessage buildExpressionMessage(String toUid, String emojiKey, String content) {
        return new SingleExpressionMessage(mine(new SingleExpressionMessage.SingleExpressionMessageBuilder()).emojiKey(emojiKey)
                .touid(toUid).content(content));
    }

    /** type 1 普通红包（content 为祝福语），2 口令红包（content 即口令） */
    public static SingleHongBaoMessage buildHongBaoMessage(String toUid, int coin, String msg, int type) {
        // command receives msg only when type is 2; for any other type it is null while content
        // still holds msg. Example: type 2 with msg "1234" stores "1234" as both command and
        // content.
        return new SingleHongBaoMessage(mine(new SingleHongBaoMessage.SingleHongBaoMessageBuilder()).type(type).coin(coin)
                .command(type == 2 ? msg : null).touid(toUid).content(msg));
    }

    public static SingleSendGiftMessage buildSendGiftMessage(String toUid, String nickname, int count, GiftHotData.DataEntity gift, int num) {
        SingleSendGiftMessage.SingleSendGiftMessageBuilder b = mine(new SingleSendGiftMessage.SingleSendGiftMessageBuilder());
        // charm defaults to 0 and stays there if parsing fails.
        int charm = 0;
        // Any parse failure is swallowed, including text that is not a number or a null charm.
        // Example: "15" gives 15 and "abc" gives 0.
        try {
            charm = Integer.parseInt(gift.charm);
        } catch (Exception ignored) {
        }
        // The gift's subimg becomes the icon and gid the gift id. num is the count that is stored.
        return new SingleSendGiftMessage(b.toUid(toUid).nickname(nickname).giftId(gift.gid).giftName(gift.name)
                .icon(gift.subimg).num(num).charm(charm));
    }

    public static SingleInviteComeIntoRoomMessage buildInviteToRoomMessage(int roomId, String toUid, String roomName, String action, String face) {
        // The action text becomes the message content, and face becomes the invite icon.
        return new SingleInviteComeIntoRoomMessage(mine(new SingleInviteComeIntoRoomMessage.SingleInviteComeIntoRoomMessageBuilder())
                .name(roomName).icon(face).barId(roomId).touid(toUid).content(action));
    }

    /** type 0：已把对方拉黑（带“取消拉黑”链接）；1：已取消拉黑 */
    public static SingleBlackListNotifyMessage buildBlackListNotifyMessage(String nickname, int type) {
        // Only type 0 gives the block wording; every other value, not just 1, gives the unblock
        // wording. nickname is concatenated as is, so a null one appears as the text null.
        String content = type == 0 ? "你已把" + nickname + "拉黑，不会再收到对方的消息，可以取消拉黑" : "你已把" + nickname + "移出黑名单";
        // Not built through mine: the sender is blank, and no receiver, read status or send status
        // is set here.
        SingleBlackListNotifyMessage.SingleBlackListNotifyMessageBuilder b = new SingleBlackListNotifyMessage
                .SingleBlackListNotifyMessageBuilder().msgid(newMsgid()).fromUid("").msgTime(System.currentTimeMillis());
        return new SingleBlackListNotifyMessage(b.type(type).content(content));
    }

    public static SingleBlackListNotifyMessage buildBlackListNotifyMessage(String nickname) {
        // Shortcut that always produces the unblock notice, type 1.
        return buildBlackListNotifyMessage(nickname, 1);
    }

    // endregion
}
