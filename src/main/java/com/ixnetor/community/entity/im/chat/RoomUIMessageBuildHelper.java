/*
 * Turns outgoing user input and incoming server room payloads into UI message objects for a chat
 * room. Each public buildX method fills a type-specific builder and passes it to build(). The
 * incoming variants copy the shared sender fields through the two private helpers at the bottom.
 * build() maps the builder's message type to a UI class through RoomUIBaseMessage.getClassByType
 * and reflectively calls that class's builder-taking constructor, caching constructors in a static
 * map shared by all callers. A failure at any step yields null, so every buildX method can return
 * null and callers must handle it.
 */
package com.ixnetor.community.entity.im.chat;

import android.text.SpannableString;

import com.ixnetor.community.base.BaseEntity.BaseUser;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.RoomUIBaseMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomActionMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomBeBanMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomBeKickOutMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomContentBaseMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomGrabHongBaoBaseMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomGrabbedHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomHongBaoGrabbedMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomHongbaoGrabbedEmptyMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiCommandHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiPictureMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiTextMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiTipsMessage;
import com.ixnetor.community.entity.im.room.GettingHongbaoResult;
import com.ixnetor.community.entity.im.room.PushSomeoneBeGag;
import com.ixnetor.community.entity.im.room.PushSomeoneBeKickout;
import com.ixnetor.community.entity.im.room.msg.CommandHongbaoRoomMessage;
import com.ixnetor.community.entity.im.room.msg.EmojiRoomMessage;
import com.ixnetor.community.entity.im.room.msg.HongbaoBeGotEmptyRoomMessage;
import com.ixnetor.community.entity.im.room.msg.HongbaoBeGotRoomMessage;
import com.ixnetor.community.entity.im.room.msg.PicRoomMessage;
import com.ixnetor.community.entity.im.room.msg.RandomHongbaoRoomMessage;
import com.ixnetor.community.entity.im.room.msg.TextRoomMessage;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ViewHelper;
import com.ixnetor.community.utils.TokenGenerator;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomUIMessageBuildHelper {
    /**
     * Caches one constructor per UI class so reflection lookup happens once per class; a
     * ConcurrentHashMap lets several threads read and insert without external locking.
     */
    private static Map<Class, Constructor> constructorMap = new ConcurrentHashMap<>();

    /**
     * The cast to T is unchecked: if the class registered for the builder's type does not match
     * what the caller assigns it to, the ClassCastException surfaces at the caller's assignment,
     * not inside this method.
     */
    public static <T extends BaseMessage> T build(BaseMessage.BaseBuilder builder) {
        // The builder's message type alone decides the resulting class; a type with no registered
        // class gives null here and the method falls through to return null.
        Class clazz = RoomUIBaseMessage.getClassByType(builder.getMsgType());
        if (null != clazz) {
            Constructor constructor = constructorMap.get(clazz);
            if (null == constructor) {
                try {
                    // getConstructor matches parameter types exactly and only finds public
                    // constructors, so the UI class needs a public constructor declared with
                    // BaseMessage.BaseBuilder itself, not a subclass of it.
                    constructor = clazz.getConstructor(BaseMessage.BaseBuilder.class);
                    // Only successful lookups are cached, so a class without the constructor
                    // repeats the failing lookup on every call.
                    constructorMap.put(clazz, constructor);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            try {
                // Exceptions thrown inside the constructor arrive wrapped by newInstance and are
                // caught here like any other failure, producing null.
                return (T) constructor.newInstance(builder);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * 构建发送的文本消息
     *
     * @param msg
     * @return
     */
    public static RoomUiTextMessage buildSendText(String toUid, String msg) {

        // Unlike buildSendPicture, no sender uid, face, nickname or time is set here; only the
        // text and target uid are.
        return build(new RoomUiTextMessage.RoomTextMessageBuilder()
                .msg(msg)
                .toUid(toUid));
    }

    /**
     * 构建接收的文本消息
     *
     * @param textRoomMessage
     * @return
     */
    public static RoomUiTextMessage buildReceiveText(TextRoomMessage textRoomMessage) {

        // Numeric ids from the payload become strings, e.g. a toUid of 1024 becomes "1024".
        RoomUiTextMessage.RoomTextMessageBuilder builder = new RoomUiTextMessage.RoomTextMessageBuilder()
                .msg(textRoomMessage.msg)
                .toNickname(textRoomMessage.toNickName)
                .toUid(String.valueOf(textRoomMessage.toUid))
                .sex(textRoomMessage.sex);
        // Sender nickname, face, id, uid and the local receive time are added after the
        // type-specific fields; both groups end up on the same builder instance.
        setReceiveContentMessageParams(builder, textRoomMessage);
        return build(builder);
    }

    /**
     * 构建发送的表情消息
     *
     * @param emoji
     * @return
     */
    public static RoomUiExpressionMessage buildSendExpression(int emoji) {

        return build(new RoomUiExpressionMessage.RoomExpressionMessageBuilder().emjoId(emoji));
    }

    /**
     * 构建接收的表情消息
     *
     * @param msg
     * @return
     */
    public static RoomUiExpressionMessage buildReceiveExpression(EmojiRoomMessage msg) {
        // An incoming expression carries both the emoji id and a path, whereas the send side sets
        // only the id.
        RoomUiExpressionMessage.RoomExpressionMessageBuilder builder = new RoomUiExpressionMessage.RoomExpressionMessageBuilder()
                .emjoId(msg.emojiId)
                .path(msg.path)
                .toUid(String.valueOf(msg.toUid))
                .sex(msg.sex);
        setReceiveContentMessageParams(builder, msg);
        return build(builder);
    }

    /**
     * 构建发送的 动作
     *
     * @param actionId 动作
     * @return
     */
    public static RoomActionMessage buildSendAction(String toUid, int actionId) {

        return build(new RoomActionMessage.RoomActionMessageBuilder()
                .actionId(actionId)
                .toUid(toUid));
    }

    /**
     * 构建发送的图片
     */
    public static RoomUiPictureMessage buildSendPicture(String toUid, String filePath) {
        // No upload key exists yet for a local picture, so the same file path serves as both the
        // small and the big image; sender details come from the current UserSession.
        return build(new RoomUiPictureMessage.RoomPictureMessageBuilder()
                .toUid(toUid)
                .smallPicPath(filePath)
                .bigPicPath(filePath)
                .face(UserSession.getUser().face)
                .nickname(UserSession.getUser().nickname)
                .fromUid(UserSession.getUid())
                .msgTime(System.currentTimeMillis()));
    }

    /**
     * 构建接收的图片
     * @param img
     * @return
     */
    public static RoomUiPictureMessage buildReceivePicture(PicRoomMessage img) {
        // Only a read value of exactly 1 maps to state 4096; 0 or any other value maps to 256.
        // Both image URLs are derived from the same key.
        RoomUiPictureMessage.RoomPictureMessageBuilder builder = new RoomUiPictureMessage.RoomPictureMessageBuilder()
                .key(img.key)
                .state(img.read == 1 ? 4096 : 256)
                .smallPicPath(ViewHelper.getMsgThumbnailUrl(img.key))
                .bigPicPath(ViewHelper.getMsgImageUrl(img.key))
                .toUid(String.valueOf(img.toUid))
                .sex(img.sex);
        setReceiveContentMessageParams(builder, img);
        return build(builder);
    }

    /**
     * 构建一个发随机红包消息
     *
     * @param num  数量
     * @param coin 金额
     * @param msg  留言
     * @return
     */
    public static RoomUiHongBaoMessage buildSendHongBao(int num, float coin, String msg) {
        // Number, amount and note are set; no target uid or sender fields are added here.
        return build(new RoomUiHongBaoMessage.RoomSendHongBaoMessageBuilder()
                .num(num)
                .coin(coin)
                .msg(msg));
    }

    /**
     * 构建接收的随机红包消息
     *
     * @param randomHongbaoRoomMessage
     * @return
     */
    public static RoomUiHongBaoMessage buildReceiveHongBao(RandomHongbaoRoomMessage randomHongbaoRoomMessage) {
        // Here the state is the payload's grabed value copied as is, with no mapping like the
        // picture's read flag.
        RoomUiHongBaoMessage.RoomSendHongBaoMessageBuilder builder = new RoomUiHongBaoMessage.RoomSendHongBaoMessageBuilder()
                .bId(String.valueOf(randomHongbaoRoomMessage.bId))
                .state(randomHongbaoRoomMessage.grabed)
                .msg(randomHongbaoRoomMessage.msg)
                .sex(randomHongbaoRoomMessage.sex);
        setReceiveContentMessageParams(builder, randomHongbaoRoomMessage);
        return build(builder);
    }

    /**
     * 构建接收指定红包
     *
     * @param commandHongbaoRoomMessage
     * @return
     */
    public static RoomUiCommandHongBaoMessage buildReceiveCommandHongBao(CommandHongbaoRoomMessage commandHongbaoRoomMessage) {
        // Same field set as the random packet, but the command builder's message type makes
        // build() produce the command UI class.
        RoomUiCommandHongBaoMessage.RoomSendCommandHongBaoMessageBuilder builder = new RoomUiCommandHongBaoMessage.RoomSendCommandHongBaoMessageBuilder()
                .bId(String.valueOf(commandHongbaoRoomMessage.bId))
                .msg(commandHongbaoRoomMessage.msg)
                .state(commandHongbaoRoomMessage.grabed)
                .sex(commandHongbaoRoomMessage.sex);
        setReceiveContentMessageParams(builder, commandHongbaoRoomMessage);
        return build(builder);
    }

    /**
     * 用户发送抢红包的消息
     *
     * @param bId
     * @return
     */
    public static RoomGrabbedHongBaoMessage buildSendGrabHongBao(String bId) {
        // Only the packet id is set; who grabs it and when are not filled in here.
        return build(new RoomGrabbedHongBaoMessage.RoomGrabbedHongBaoMessageBuilder().bId(bId));
    }



    /**
     * 构建接收到别人抢到红包的消息
     *
     * @param hongbaoBeGotRoomMessage
     * @return
     */
    public static RoomGrabbedHongBaoMessage buildReceiveGrabbedHongBao(HongbaoBeGotRoomMessage hongbaoBeGotRoomMessage) {
        // Uses the same field helper as buildReceiveHongBaoGrabbed; the builder type alone makes
        // the two methods produce different UI classes from identical input.
        RoomGrabbedHongBaoMessage.RoomGrabbedHongBaoMessageBuilder builder = new RoomGrabbedHongBaoMessage.RoomGrabbedHongBaoMessageBuilder();
        setReceiveGrabHongBaoMessageParams(builder, hongbaoBeGotRoomMessage);
        return build(builder);
    }

    /**
     * Reads everything from msg.msgdata, so a result without msgdata throws NullPointerException;
     * the packet id is not set on this path.
     */
    public static RoomGrabbedHongBaoMessage buildReceiveGrabbedHongBao(GettingHongbaoResult msg) {
        return build(new RoomGrabbedHongBaoMessage.RoomGrabbedHongBaoMessageBuilder()
                .guid(String.valueOf(msg.msgdata.guid))
                .gNickname(msg.msgdata.gNickName)
                .fromUid(String.valueOf(msg.msgdata.uid))
                .msgid(String.valueOf(msg.msgdata.id))
                .msgTime(System.currentTimeMillis()));
    }

    /**
     * 构建用户抢到红包的消息
     * @param hongbaoBeGotRoomMessage
     * @return
     */
    public static RoomHongBaoGrabbedMessage buildReceiveHongBaoGrabbed(HongbaoBeGotRoomMessage hongbaoBeGotRoomMessage) {
        RoomHongBaoGrabbedMessage.RoomHongBaoGrabbedMessageBuilder builder = new RoomHongBaoGrabbedMessage.RoomHongBaoGrabbedMessageBuilder();
        setReceiveGrabHongBaoMessageParams(builder, hongbaoBeGotRoomMessage);
        return build(builder);
    }


    /**
     * 构建一个发指定红包消息
     *
     * @param num  数量
     * @param coin 金额
     * @param msg  留言
     * @return
     */
    public static RoomUiCommandHongBaoMessage buildSendCommandHongBao(int num, float coin, String msg) {
        return build(new RoomUiCommandHongBaoMessage.RoomSendCommandHongBaoMessageBuilder()
                .num(num)
                .coin(coin)
                .msg(msg));
    }

    /**
     * 构建接收到用户被禁言的消息
     *
     * @param pushSomeoneBeGag
     * @return
     */
    public static RoomBeBanMessage buildReceiveBeBan(PushSomeoneBeGag pushSomeoneBeGag) {
        // The gag end time is passed through unchanged; msgTime is the local time the push was
        // handled.
        return build(new RoomBeBanMessage.RoomBeBanMessageBuilder()
                .nickname(pushSomeoneBeGag.nickname)
                .time(pushSomeoneBeGag.gagEndTime)
                .fromUid(String.valueOf(pushSomeoneBeGag.uid))
                .msgTime(System.currentTimeMillis())
        );
    }

    /**
     * 构建接收到用户被踢出房间的消息
     *
     * @param pushSomeoneBeKickout
     * @return
     */
    public static RoomBeKickOutMessage buildReceiveBeKickout(PushSomeoneBeKickout pushSomeoneBeKickout) {
        // Built with the kick-out builder, so build() creates a RoomBeKickOutMessage.
        return build(new RoomBeKickOutMessage.RoomBeKickOutMessageBuilder()
                .nickname(pushSomeoneBeKickout.nickname)
                .fromUid(String.valueOf(pushSomeoneBeKickout.uid)));
    }

    /**
     * ui构建红包被抢完的消息
     *
     * @param hongbaoBeGotEmptyRoomMessage
     * @return
     */
    public static RoomHongbaoGrabbedEmptyMessage buildHongBaoGrabbedEmpty(HongbaoBeGotEmptyRoomMessage hongbaoBeGotEmptyRoomMessage) {
        // Concatenating with "" converts the numeric guid, uid and id to strings, the same result
        // as String.valueOf elsewhere in this class.
        return build(new RoomHongbaoGrabbedEmptyMessage.RoomHongbaoGrabbedEmptyMessageBuilder()
                .nickname(hongbaoBeGotEmptyRoomMessage.nickName)
                .guid("" + hongbaoBeGotEmptyRoomMessage.guid)
                .gnickname(hongbaoBeGotEmptyRoomMessage.gNickName)
                .bId(hongbaoBeGotEmptyRoomMessage.bid)
                .fromUid("" + hongbaoBeGotEmptyRoomMessage.uid)
                .msgid("" + hongbaoBeGotEmptyRoomMessage.id)
                .msgTime(System.currentTimeMillis())
        );
    }

    /**
     * 构建一条提示消息
     *
     * @param text
     * @return
     */
    public static RoomUiTipsMessage buildTips(String fromUid, String text, String keyWord, int keyWordColor) {
        // Every occurrence of the single keyword is colored with keyWordColor; the msgid is
        // generated from the session's uid and token rather than taken from a server message.
        SpannableString spannable = TextUtil.colorKeywords(text, keyWordColor, new String[]{keyWord});
        return build(new RoomUiTipsMessage.RoomUiTipsMessageBuilder()
                .msg(spannable)
                .fromUid(fromUid)
                .msgid(TokenGenerator.generateToken(UserSession.getUid(), UserSession.getToken()))
                .msgTime(System.currentTimeMillis()));
    }

    /**
     * Accepts any BaseUser, so each incoming content payload passed here must extend BaseUser;
     * msgTime is the local receive time, not a server timestamp.
     */
    private static void setReceiveContentMessageParams(RoomContentBaseMessage.RoomContentBaseMessageBuilder builder, BaseUser content) {
        builder.nickname(content.nickname)
                .face(content.face)
                .msgid(String.valueOf(content.id))
                .fromUid(String.valueOf(content.uid))
                .msgTime(System.currentTimeMillis());
    }

    /**
     * Fills the grabber's uid and nickname plus the sender uid and message id; the packet id is
     * not copied from msg.
     */
    private static void setReceiveGrabHongBaoMessageParams(RoomGrabHongBaoBaseMessage.RoomGrabHongBaoBaseMessageBuilder builder, HongbaoBeGotRoomMessage msg) {
        builder.guid(String.valueOf(msg.guid))
                .gNickname(msg.gNickName)
                .fromUid(String.valueOf(msg.uid))
                .msgid(String.valueOf(msg.id))
                .msgTime(System.currentTimeMillis());
    }

}
