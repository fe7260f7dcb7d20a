/*
 * Base class for ZhaiBar room messages. It maps each integer message type to the subclass that
 * represents it. A static block fills a SparseArray when the class loads, and getClassByType looks
 * a type up in that table, so a caller holding a type number can find the class to use. This base
 * returns null from both buildJson and getJson, and its builder's json setter ignores the string
 * it is given. Any JSON output therefore has to come from an override further down.
 */
package com.ixnetor.community.entity.im.chat.core.base;

import android.util.SparseArray;

import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarActionMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarBeBanMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarBeKickOutMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarCommandHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarGrabbedHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarGrabbedNewerHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoGrabbedMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarNewerHongBaoGrabbedMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarNewerHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarPictureMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarTextMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarTopicChangedMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ZhaiBarBaseMessage extends BaseMessage {
    /**
     * Used only as the initial capacity of childClassMap; SparseArray grows as needed, so this
     * does not limit how many types can be registered.
     */
    private static final int MSG_TYPE_COUNT = 13;
    /**
     * Registry from message type to subclass, filled once in the static block below; any key that
     * was never put reads back as null.
     */
    private static SparseArray<Class<? extends ZhaiBarBaseMessage>> childClassMap
            = new SparseArray<>(MSG_TYPE_COUNT);
    /**
     * Type codes run from 1 to 14, and each is registered against one subclass below; the builders
     * shown here pass the same constant to msgType.
     */
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_EXPRESSION = 2;
    public static final int MSG_TYPE_ACTION = 3;
    public static final int MSG_TYPE_SEND_HONG_BAO = 4;
    public static final int MSG_TYPE_GRABBED_HONG_BAO = 5;
    public static final int MSG_TYPE_HONG_BAO_GRABBED = 6;
    public static final int MSG_TYPE_SEND_NEWER_HONG_BAO = 7;
    public static final int MSG_TYPE_GRABBED_NEWER_HONG_BAO = 8;
    public static final int MSG_TYPE_NEWER_HONG_BAO_GRABBED = 9;
    public static final int MSG_TYPE_SEND_COMMAND_HONG_BAO = 10;
    public static final int MSG_TYPE_PICTURE_MESSAGE=11;
    public static final int MSG_TYPE_BE_BAN_MESSAGE=12;
    public static final int MSG_TYPE_BE_KICK_OUT_MESSAGE=13;
    public static final int MSG_TYPE_TOPIC_CHANGED_MESSAGE = 14;
    static {
        //文本
        childClassMap.put(MSG_TYPE_TEXT,
                ZhaiBarTextMessage.class);
        //表情
        childClassMap.put(MSG_TYPE_EXPRESSION,
                ZhaiBarExpressionMessage.class);
        //动作
        childClassMap.put(MSG_TYPE_ACTION,
                ZhaiBarActionMessage.class);
        //发普通红包
        childClassMap.put(MSG_TYPE_SEND_HONG_BAO,
                ZhaiBarHongBaoMessage.class);
        //抢普通红包
        childClassMap.put(MSG_TYPE_GRABBED_HONG_BAO,
                ZhaiBarGrabbedHongBaoMessage.class);
        //自己抢到普通红包消息
        childClassMap.put(MSG_TYPE_HONG_BAO_GRABBED,
                ZhaiBarHongBaoGrabbedMessage.class);
        //发超级红包
        childClassMap.put(MSG_TYPE_SEND_NEWER_HONG_BAO,
                ZhaiBarNewerHongBaoMessage.class);
        //抢超级红包
        childClassMap.put(MSG_TYPE_GRABBED_NEWER_HONG_BAO,
                ZhaiBarGrabbedNewerHongBaoMessage.class);
        //自己抢到超级红包消息
        childClassMap.put(MSG_TYPE_NEWER_HONG_BAO_GRABBED,
                ZhaiBarNewerHongBaoGrabbedMessage.class);
        //发送口令红包
        childClassMap.put(MSG_TYPE_SEND_COMMAND_HONG_BAO,
                ZhaiBarCommandHongBaoMessage.class);
        //图片消息
        childClassMap.put(MSG_TYPE_PICTURE_MESSAGE, ZhaiBarPictureMessage.class);
        // The ban and kick-out notices get their nickname (and, for a ban, an end time) only from
        // their builders, not from JSON.
        childClassMap.put(MSG_TYPE_BE_BAN_MESSAGE, ZhaiBarBeBanMessage.class);
        childClassMap.put(MSG_TYPE_BE_KICK_OUT_MESSAGE, ZhaiBarBeKickOutMessage.class);
        //主题变更消息
        childClassMap.put(MSG_TYPE_TOPIC_CHANGED_MESSAGE, ZhaiBarTopicChangedMessage.class);
    }

    /**
     * SparseArray.get returns null for an absent key, so a type such as 0 or 15 yields null and
     * callers must check for it before using the class.
     */
    public static Class<? extends ZhaiBarBaseMessage> getClassByType(int type) {
        return childClassMap.get(type);
    }

    public ZhaiBarBaseMessage() {
    }

    /**
     * Sets json back to null after the parent constructor runs, so these messages start with no
     * JSON whatever the parent stored.
     */
    public ZhaiBarBaseMessage(BaseBuilder builder) {
        super(builder);
        json=null;
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // Returns null, so subclasses that call super.buildJson and guard with a null check, such
        // as ZhaiBarContentBaseMessage, add nothing and also return null.
        return null;
    }

    @Override
    public String getJson() {
        // Every ZhaiBar message that does not override this reports null JSON.
        return null;
    }

    public static class ZhaiBarBaseMessageBuilder extends BaseBuilder {

        @Override
        public <T extends BaseBuilder> T json(String json) {
            // Ignores the argument and only returns this, cast to T, so JSON text cannot be set
            // through a ZhaiBar builder.
            return (T) this;
        }

    }

}
