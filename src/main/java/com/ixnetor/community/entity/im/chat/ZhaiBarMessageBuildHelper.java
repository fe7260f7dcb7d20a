/*
 * Turns outgoing user input and incoming push or response payloads into typed chat message
 * objects. Each public method fills a type-specific builder and passes it to build(). build()
 * takes the message class from the builder's type and creates an instance by reflection, through a
 * constructor that takes BaseMessage.BaseBuilder and is cached per class in a shared static map.
 * Receive methods copy sender fields through two private helpers, one for content messages and one
 * for grab notices. Send methods set only payload and target, except pictures, which also take
 * sender identity from the current account.
 */
package com.ixnetor.community.entity.im.chat;

import com.ixnetor.community.base.BaseEntity.BaseZhaibarPushMessage;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarActionMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarBeBanMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarBeKickOutMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarCommandHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarContentBaseMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarGrabHongBaoBaseMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarGrabbedHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarGrabbedNewerHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoGrabbedMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarNewerHongBaoGrabbedMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarPictureMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarTextMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarTopicChangedMessage;
import com.ixnetor.community.entity.im.zhaibarpush.ActionMessage;
import com.ixnetor.community.entity.im.zhaibarpush.CommandRedPacket;
import com.ixnetor.community.entity.im.zhaibarpush.EmojiMessage;
import com.ixnetor.community.entity.im.zhaibarpush.NormalRedPacket;
import com.ixnetor.community.entity.im.zhaibarpush.PicMessage;
import com.ixnetor.community.entity.im.zhaibarpush.RedPacketObtainOrBeObtained;
import com.ixnetor.community.entity.im.zhaibarpush.SomeoneBeGap;
import com.ixnetor.community.entity.im.zhaibarpush.SomeoneBeKickout;
import com.ixnetor.community.entity.im.zhaibarpush.TextMessage;
import com.ixnetor.community.entity.im.zhaibarpush.TopicChange;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingRedPackets;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.UiTool;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZhaiBarMessageBuildHelper {
    /**
     * Caches each message class's BaseBuilder constructor so the reflective lookup runs once per
     * class. ConcurrentHashMap lets the static helpers be called from several threads; if two
     * calls miss at once, both store the same constructor and the later put replaces the earlier.
     */
    private static Map<Class, Constructor> constructorMap = new ConcurrentHashMap<>();

    /**
     * Returns null when the builder's type maps to no class, when that class has no public
     * constructor taking BaseMessage.BaseBuilder, or when that constructor throws; each of these
     * prints a stack trace instead of throwing. T is unchecked here, so a created class that does
     * not match the caller's return type fails as a ClassCastException in the caller.
     */
    public static <T extends BaseMessage> T build(BaseMessage.BaseBuilder mesageBuilder) {
        T message = null;
        // The builder's getMsgType() alone picks the concrete class, so a builder must report the
        // type that getClassByType maps to the message class the caller expects.
        Class<? extends ZhaiBarBaseMessage> clazz = ZhaiBarBaseMessage.getClassByType(mesageBuilder.getMsgType());
        if (clazz != null) {
            Constructor constructor = constructorMap.get(clazz);
            // On a cache miss the constructor is looked up by reflection and stored;
            // getConstructor only finds public constructors.
            if (constructor == null) {
                try {
                    constructor = clazz.getConstructor(BaseMessage.BaseBuilder.class);
                    constructorMap.put(clazz, constructor);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    // Returns before anything is cached, so the next call for this class repeats
                    // the lookup.
                    return null;
                }
            }
            try {
                // The builder is passed to the message constructor, so every field must already be
                // set on it before build() is called.
                message = (T) constructor.newInstance(mesageBuilder);
            } catch (Exception e) {
                // Leaves message null, so the caller gets null when the message's own constructor
                // fails.
                e.printStackTrace();
            }
        }
        return message;

    }


    /**
     * Outgoing text carries only content, topic and target; no sender fields are set here.
     */
    public static ZhaiBarTextMessage buildSendText(String toUid, String topicId, String topic, String msg) {
        ZhaiBarTextMessage.ZhaiBarTextMessageBuilder mesageBuilder = new ZhaiBarTextMessage.ZhaiBarTextMessageBuilder().msg(msg)
                .topicId(topicId)
                .topic(topic)
                .toUid(toUid);
        return build(mesageBuilder);
    }

    /**
     * Copies content, topic and target from the push, including the target's nickname, then adds
     * the shared sender fields.
     */
    public static ZhaiBarTextMessage buildReceiveText(TextMessage textMessage) {
        ZhaiBarTextMessage.ZhaiBarTextMessageBuilder mesageBuilder = new ZhaiBarTextMessage.ZhaiBarTextMessageBuilder();
        mesageBuilder.msg(textMessage.msg)
                .topicId(textMessage.topicId)
                .topic(textMessage.topic)
                .toNickname(textMessage.toNickName)
                .toUid(String.valueOf(textMessage.toUid))
                .sex(textMessage.sex);
        // Must run before build(), because the message constructor reads the builder and anything
        // set later would not reach the message.
        setReceiveContentMessageParams(mesageBuilder, textMessage);
        return build(mesageBuilder);
    }


    /**
     * Outgoing emoji messages set only the emoji id, with no target or path.
     */
    public static ZhaiBarExpressionMessage buildSendExpression(int emjoId) {
        ZhaiBarExpressionMessage.ZhaiBarExpressionMessageBuilder mesageBuilder = new ZhaiBarExpressionMessage.ZhaiBarExpressionMessageBuilder().emjoId(emjoId);
        return build(mesageBuilder);
    }

    /**
     * Incoming emoji messages also take the path from the push, next to the id and target.
     */
    public static ZhaiBarExpressionMessage buildReceiveExpression(EmojiMessage emojiMessage) {
        ZhaiBarExpressionMessage.ZhaiBarExpressionMessageBuilder mesageBuilder =  new ZhaiBarExpressionMessage.ZhaiBarExpressionMessageBuilder();
        mesageBuilder.emjoId(emojiMessage.emojiId)
                .path(emojiMessage.path)
                .toUid(String.valueOf(emojiMessage.toUid))
                .sex(emojiMessage.sex);
        setReceiveContentMessageParams(mesageBuilder, emojiMessage);
        return build(mesageBuilder);
    }

    /**
     * Outgoing actions carry only the action id and the target uid.
     */
    public static ZhaiBarActionMessage buildSendAction(String toUid, int actionId) {
        ZhaiBarActionMessage.ZhaiBarActionMessageBuilder mesageBuilder = new ZhaiBarActionMessage.ZhaiBarActionMessageBuilder()
                .actionId(actionId)
                .toUid(toUid);
        return build(mesageBuilder);
    }

    public static ZhaiBarActionMessage buildReceiveAction(ActionMessage actionMessage) {
        ZhaiBarActionMessage.ZhaiBarActionMessageBuilder mesageBuilder = (ZhaiBarActionMessage.ZhaiBarActionMessageBuilder) new ZhaiBarActionMessage.ZhaiBarActionMessageBuilder()
                .actionId(actionMessage.actionId)
                .toUid(String.valueOf(actionMessage.toUid))
                .sex(actionMessage.sex);
        setReceiveContentMessageParams(mesageBuilder, actionMessage);
        return build(mesageBuilder);
    }

    /**
     * Both image paths point to the same local file. Unlike the other send methods, this one fills
     * sender face, nickname and uid from the logged-in account, reading getCurrentUser() once for
     * each field.
     */
    public static ZhaiBarPictureMessage buildSendPicture(String toUid, String photoPath) {
        ZhaiBarPictureMessage.ZhaiBarPictureMessageBuilder mesageBuilder = (ZhaiBarPictureMessage.ZhaiBarPictureMessageBuilder) new ZhaiBarPictureMessage.ZhaiBarPictureMessageBuilder()
                .toUid(toUid)
                .smallPicPath(photoPath)
                .bigPicPath(photoPath)
                .face(AccountInfoUtils.getCurrentUser().face)
                .nickname(AccountInfoUtils.getCurrentUser().nickname)
                .fromUid(AccountInfoUtils.getCurrentUid());
        return build(mesageBuilder);
    }


    /**
     * Incoming pictures keep the server key and derive both display paths from it through UiTool:
     * the middle-size image becomes the small one and the source image the big one. The state is a
     * fixed value, not taken from the push.
     */
    public static ZhaiBarPictureMessage buildReceivePicture(PicMessage pictureMessage) {
        ZhaiBarPictureMessage.ZhaiBarPictureMessageBuilder mesageBuilder = (ZhaiBarPictureMessage.ZhaiBarPictureMessageBuilder) new ZhaiBarPictureMessage.ZhaiBarPictureMessageBuilder()
                .key(pictureMessage.key)
                .state(256)
                .smallPicPath(UiTool.getMsgMiddlePic(pictureMessage.key))
                .bigPicPath(UiTool.getMsgSrcPic(pictureMessage.key))
                .toUid(String.valueOf(pictureMessage.toUid))
                .sex(pictureMessage.sex);
        setReceiveContentMessageParams(mesageBuilder, pictureMessage);
        return build(mesageBuilder);
    }


    /**发红包*/
    public static ZhaiBarHongBaoMessage buildSendHongBao(int num, float diamond, String msg) {
        // Only count, diamond amount and text are set; no target or sender is added.
        ZhaiBarHongBaoMessage.ZhaiBarSendHongBaoMessageBuilder mesageBuilder =  new ZhaiBarHongBaoMessage.ZhaiBarSendHongBaoMessageBuilder().num(num).diamond(diamond).msg(msg);
        return build(mesageBuilder);
    }


    /**收到红包普通消息*/
    public static ZhaiBarHongBaoMessage buildReceiveHongBao(NormalRedPacket message) {
        // The state comes straight from the push's grabed field, and the numeric bId is stored as
        // a string.
        ZhaiBarHongBaoMessage.ZhaiBarSendHongBaoMessageBuilder  mesageBuilder = (ZhaiBarHongBaoMessage.ZhaiBarSendHongBaoMessageBuilder) new ZhaiBarHongBaoMessage.ZhaiBarSendHongBaoMessageBuilder()
                .bId(String.valueOf(message.bId))
                .state(message.grabed)
                .msg(message.msg)
                .sex(message.sex);
        setReceiveContentMessageParams(mesageBuilder, message);
        return build(mesageBuilder);
    }

    public static ZhaiBarCommandHongBaoMessage buildReceiveCommandHongBao(CommandRedPacket message) {
        // Fills the same fields as buildReceiveHongBao except the state, which this command
        // variant does not copy.
        ZhaiBarCommandHongBaoMessage.ZhaiBarSendCommandHongBaoMessageBuilder mesageBuilder = (ZhaiBarCommandHongBaoMessage.ZhaiBarSendCommandHongBaoMessageBuilder) new ZhaiBarCommandHongBaoMessage.ZhaiBarSendCommandHongBaoMessageBuilder()
                .bId(String.valueOf(message.bId))
                .msg(message.msg)
                .sex(message.sex);
        setReceiveContentMessageParams(mesageBuilder, message);
        return build(mesageBuilder);
    }

    /**
     * Only the bId of the packet being grabbed is set.
     */
    public static ZhaiBarGrabbedHongBaoMessage buildSendGrabHongBao(String bId) {
        ZhaiBarGrabbedHongBaoMessage.ZhaiBarGrabbedHongBaoMessageBuilder mesageBuilder = (ZhaiBarGrabbedHongBaoMessage.ZhaiBarGrabbedHongBaoMessageBuilder) new ZhaiBarGrabbedHongBaoMessage.ZhaiBarGrabbedHongBaoMessageBuilder().bId(bId);
        return build(mesageBuilder);
    }

    /**
     * Four grab-notice receivers fill the same four fields through
     * setReceiveGrabHongBaoMessageParams. They differ only in the builder, and the builder fixes
     * which message type build() creates.
     */
    public static ZhaiBarGrabbedHongBaoMessage buildReceiveGrabbedHongBao(RedPacketObtainOrBeObtained message) {
        ZhaiBarGrabbedHongBaoMessage.ZhaiBarGrabbedHongBaoMessageBuilder mesageBuilder = new ZhaiBarGrabbedHongBaoMessage.ZhaiBarGrabbedHongBaoMessageBuilder();
        setReceiveGrabHongBaoMessageParams(mesageBuilder, message);
        return build(mesageBuilder);
    }

    /**
     * Reads the same four fields from the response's nested msgdata instead of from a push, so it
     * has to be kept in step with setReceiveGrabHongBaoMessageParams; a null msgdata throws
     * NullPointerException.
     */
    public static ZhaiBarGrabbedHongBaoMessage buildReceiveGrabbedHongBao(GettingRedPackets msg) {
        ZhaiBarGrabbedHongBaoMessage.ZhaiBarGrabbedHongBaoMessageBuilder mesageBuilder = (ZhaiBarGrabbedHongBaoMessage.ZhaiBarGrabbedHongBaoMessageBuilder) new ZhaiBarGrabbedHongBaoMessage.ZhaiBarGrabbedHongBaoMessageBuilder()
                .guid(String.valueOf(msg.msgdata.guid))
                .gNickname(msg.msgdata.gNickName)
                .fromUid(String.valueOf(msg.msgdata.uid))
                .msgid(String.valueOf(msg.msgdata.id));
        return build(mesageBuilder);
    }

    public static ZhaiBarHongBaoGrabbedMessage buildReceiveHongBaoGrabbed(RedPacketObtainOrBeObtained message) {
        ZhaiBarHongBaoGrabbedMessage.ZhaiBarHongBaoGrabbedMessageBuilder mesageBuilder = new ZhaiBarHongBaoGrabbedMessage.ZhaiBarHongBaoGrabbedMessageBuilder();
        setReceiveGrabHongBaoMessageParams(mesageBuilder, message);
        return build(mesageBuilder);
    }

    public static ZhaiBarGrabbedNewerHongBaoMessage buildReceiveGrabbedNewerHongBao(RedPacketObtainOrBeObtained message) {
        ZhaiBarGrabbedNewerHongBaoMessage.ZhaiBarGrabbedNewerHongBaoMessageBuilder mesageBuilder = new ZhaiBarGrabbedNewerHongBaoMessage.ZhaiBarGrabbedNewerHongBaoMessageBuilder();
        setReceiveGrabHongBaoMessageParams(mesageBuilder, message);
        return build(mesageBuilder);
    }

    public static ZhaiBarNewerHongBaoGrabbedMessage buildReceiveNewerHongBaoGrabbed(RedPacketObtainOrBeObtained message) {
        ZhaiBarNewerHongBaoGrabbedMessage.ZhaiBarNewerHongBaoGrabbedMessageBuilder mesageBuilder = new ZhaiBarNewerHongBaoGrabbedMessage.ZhaiBarNewerHongBaoGrabbedMessageBuilder();
        setReceiveGrabHongBaoMessageParams(mesageBuilder, message);
        return build(mesageBuilder);
    }


    /**
     * Same pattern as buildSendHongBao, but the command builder makes build() produce a
     * ZhaiBarCommandHongBaoMessage.
     */
    public static ZhaiBarCommandHongBaoMessage buildSendCommandHongBao(int num, float diamond, String msg) {
        ZhaiBarCommandHongBaoMessage.ZhaiBarSendCommandHongBaoMessageBuilder mesageBuilder = (ZhaiBarCommandHongBaoMessage.ZhaiBarSendCommandHongBaoMessageBuilder) new ZhaiBarCommandHongBaoMessage.ZhaiBarSendCommandHongBaoMessageBuilder().num(num).diamond(diamond).msg(msg);
        return build(mesageBuilder);
    }

    /**
     * time must be a decimal long string, for example "600" becomes 600L. A null or non-numeric
     * value throws NumberFormatException out of this method, whereas build() failures only return
     * null.
     */
    public static ZhaiBarBeBanMessage buildReceiveBeBan(SomeoneBeGap message) {
        ZhaiBarBeBanMessage.ZhaiBarBeBanMessageBuilder mesageBuilder = (ZhaiBarBeBanMessage.ZhaiBarBeBanMessageBuilder) new ZhaiBarBeBanMessage.ZhaiBarBeBanMessageBuilder()
                .nickname(message.nickname)
                .time(Long.parseLong(message.time))
                .fromUid(String.valueOf(message.uid));
        return build(mesageBuilder);
    }

    public static ZhaiBarBeKickOutMessage buildReceiveBeKickout(SomeoneBeKickout message) {
        // Uses the kick-out builder. The message class therefore follows that builder's type, so
        // build() creates a ZhaiBarBeKickOutMessage.
        ZhaiBarBeKickOutMessage.ZhaiBarBeKickOutMessageBuilder mesageBuilder = (ZhaiBarBeKickOutMessage.ZhaiBarBeKickOutMessageBuilder) new ZhaiBarBeKickOutMessage.ZhaiBarBeKickOutMessageBuilder()
                .nickname(message.nickname)
                .fromUid(String.valueOf(message.uid));
        return build(mesageBuilder);
    }

    /**
     * Sets the new topic, the sender's sex and uid, and the push id as msgid; no face or nickname
     * is copied.
     */
    public static ZhaiBarTopicChangedMessage buildReceiveTopicChaned(TopicChange message) {
        ZhaiBarTopicChangedMessage.ZhaiBarTopicChangedMessageBuilder mesageBuilder = (ZhaiBarTopicChangedMessage.ZhaiBarTopicChangedMessageBuilder) new ZhaiBarTopicChangedMessage.ZhaiBarTopicChangedMessageBuilder()
                .topic(message.topic)
                .sex(message.sex)
                .fromUid(String.valueOf(message.uid))
                .msgid(String.valueOf(message.id));
        return build(mesageBuilder);
    }


    /**
     * Shared by the six content receivers (text, emoji, action, picture and both packet kinds), so
     * their sender fields are filled the same way; the numeric id and uid are stored as strings.
     */
    private static void setReceiveContentMessageParams(ZhaiBarContentBaseMessage.ZhaiBarContentBaseMessageBuilder mesageBuilder, BaseZhaibarPushMessage pushMessage) {
        mesageBuilder.post(pushMessage.post)
                .newer(pushMessage.newer)
                .nickname(pushMessage.nickname)
                .face(pushMessage.face)
                .msgid(String.valueOf(pushMessage.id))
                .fromUid(String.valueOf(pushMessage.uid));
    }

    /**
     * Fills the four fields shared by every grab notice built from a RedPacketObtainOrBeObtained,
     * storing guid, uid and id as strings.
     */
    private static void  setReceiveGrabHongBaoMessageParams(ZhaiBarGrabHongBaoBaseMessage.ZhaiBarGrabHongBaoBaseMessageBuilder mesageBuilder, RedPacketObtainOrBeObtained msg) {
        mesageBuilder.guid(String.valueOf(msg.guid))
                .gNickname(msg.gNickName)
                .fromUid(String.valueOf(msg.uid))
                .msgid(String.valueOf(msg.id));
    }
}
