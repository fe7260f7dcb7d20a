/*
 * Is the base for chat room messages, which carry no JSON body. It maps each room message type
 * number to its subclass so callers can look up which class to build. The constructor drops any
 * parsed JSON, and getJson and buildJson return null. The builder ignores json(), so a
 * RoomBaseMessageBuilder always leads the constructor into initFromBuilder. Type numbers here are
 * separate from SingleBaseMessage; for example, 2 means an expression here but a picture there.
 */
package com.ixnetor.community.entity.im.chat.core.base;

import android.util.SparseArray;

import com.ixnetor.community.entity.im.chat.core.room.RoomActionMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomBeBanMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomBeKickOutMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomGrabbedHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomGrabbedNewerHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomHongBaoGrabbedMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomHongbaoGrabbedEmptyMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomNewerHongBaoGrabbedMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomNewerHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomTopicChangedMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiCommandHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiPictureMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiSecureTipsMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiTextMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiTipsMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RoomUIBaseMessage extends BaseMessage {
    /** 聊天消息 */
    public static final int MSG_TYPE_TEXT = 1;
    /** 表情消息 */
    public static final int MSG_TYPE_EXPRESSION = 2;
    /** 个人动作消息 */
    public static final int MSG_TYPE_ACTION = 3;

    /** 红包消息 */
    public static final int MSG_TYPE_SEND_HONG_BAO = 4;
    /** 发红包广播 */
    public static final int MSG_TYPE_GRABBED_HONG_BAO = 5;
    /** 抢红包广播 */
    public static final int MSG_TYPE_HONG_BAO_GRABBED = 6;

    /** 私有红包消息 */
    public static final int MSG_TYPE_SEND_NEWER_HONG_BAO = 7;
    /** 私有红包广播 */
    public static final int MSG_TYPE_GRABBED_NEWER_HONG_BAO = 8;
    /** 抢私有红包广播 */
    public static final int MSG_TYPE_NEWER_HONG_BAO_GRABBED = 9;

    /** 口令红包消息 */
    public static final int MSG_TYPE_SEND_COMMAND_HONG_BAO = 10;

    /** 上传图片消息 */
    public static final int MSG_TYPE_PICTURE_MESSAGE = 11;

    /**
     * Maps to RoomBeBanMessage in the table below.
     */
    public static final int MSG_TYPE_BE_BAN_MESSAGE  = 12;

    /** 被踢提示消息 */
    public static final int MSG_TYPE_BE_KICK_OUT_MESSAGE = 13;

    /** 话题被修改了的提示消息 */
    public static final int MSG_TYPE_TOPIC_CHANGED_MESSAGE  = 14;

    /**    安全提示消息  */
    public static final int MSG_TYPE_SECURE_TIPS_MESSAGE  = 15;

    /**    抢空了红包消息  */
    public static final int MSG_TYPE_HONG_BAO_GRABBED_EMPTY_MESSAGE = 16;

    /**    一般提示消息（包含系统推送的提示消息）  */
    public static final int MSG_TYPE_TIPS_MESSAGE = 17;

    /**    映射表的初始容量 */
    private static final int MSG_TYPE_COUNT = 18;

    /**
     * Holds 17 entries, keyed 1 to 17; the capacity of 18 is the highest key plus one.
     */
    private static SparseArray<Class<? extends RoomUIBaseMessage>> childClassMap = new SparseArray<>(MSG_TYPE_COUNT);
    static {
        // Each type constant needs an entry here. A type without one, such as 0 or 18, makes
        // getClassByType return null.
        childClassMap.put(MSG_TYPE_TEXT,RoomUiTextMessage.class);
        childClassMap.put(MSG_TYPE_EXPRESSION,RoomUiExpressionMessage.class);
        childClassMap.put(MSG_TYPE_ACTION,RoomActionMessage.class);
        childClassMap.put(MSG_TYPE_SEND_HONG_BAO,RoomUiHongBaoMessage.class);
        childClassMap.put(MSG_TYPE_GRABBED_HONG_BAO,RoomGrabbedHongBaoMessage.class);
        childClassMap.put(MSG_TYPE_HONG_BAO_GRABBED,RoomHongBaoGrabbedMessage.class);
        childClassMap.put(MSG_TYPE_SEND_NEWER_HONG_BAO,RoomNewerHongBaoMessage.class);
        childClassMap.put(MSG_TYPE_GRABBED_NEWER_HONG_BAO,RoomGrabbedNewerHongBaoMessage.class);
        childClassMap.put(MSG_TYPE_NEWER_HONG_BAO_GRABBED,RoomNewerHongBaoGrabbedMessage.class);
        childClassMap.put(MSG_TYPE_SEND_COMMAND_HONG_BAO,RoomUiCommandHongBaoMessage.class);
        childClassMap.put(MSG_TYPE_PICTURE_MESSAGE,RoomUiPictureMessage.class);
        childClassMap.put(MSG_TYPE_BE_BAN_MESSAGE,RoomBeBanMessage.class);
        childClassMap.put(MSG_TYPE_BE_KICK_OUT_MESSAGE,RoomBeKickOutMessage.class);
        childClassMap.put(MSG_TYPE_TOPIC_CHANGED_MESSAGE,RoomTopicChangedMessage.class);
        childClassMap.put(MSG_TYPE_SECURE_TIPS_MESSAGE, RoomUiSecureTipsMessage.class);
        childClassMap.put(MSG_TYPE_HONG_BAO_GRABBED_EMPTY_MESSAGE, RoomHongbaoGrabbedEmptyMessage.class);
        childClassMap.put(MSG_TYPE_TIPS_MESSAGE, RoomUiTipsMessage.class);
    }

    public RoomUIBaseMessage(){}
    /**
     * A plain BaseBuilder, such as one from fromCursor, can still carry JSON. In that case super
     * parses it and calls updateValueFromJson before the parsed object is discarded on the next
     * line.
     */
    public RoomUIBaseMessage(BaseBuilder builder) {
        super(builder);
        //屏蔽Json的构建覆写
        json = null;
    }

    /**
     * Always returns null, so toString prints "json:null" and the dirty flag is never read for
     * room messages.
     */
    @Override
    public String getJson() {
        return null;
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        return null;
    }

    /**
     * Returns null for any unmapped type, so callers must check before creating an instance.
     */
    public static Class<? extends RoomUIBaseMessage> getClassByType(int msg_type){
        return childClassMap.get(msg_type);
    }

    public static class RoomBaseMessageBuilder extends BaseBuilder {
        /**
         * Drops the string and keeps the builder's json null, which forces BaseMessage's
         * constructor down the initFromBuilder path.
         */
        @Override
        public <T extends BaseBuilder> T json(String json) {
            return (T) this;
        }
    }
}
