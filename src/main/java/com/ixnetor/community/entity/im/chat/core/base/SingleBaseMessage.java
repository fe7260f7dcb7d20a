/*
 * Holds the type numbers for one-to-one chat messages: 1 to 16 with no gaps, though not declared
 * in numeric order (receive gift is 5, ask for gift is 6, red envelope is 9). Unlike
 * RoomUIBaseMessage, it keeps BaseMessage's JSON handling, so a builder's JSON is parsed and
 * getJson rebuilds through buildJson. The same number can mean a different message in the room
 * family; for example, 2 is a picture here but an expression there.
 */
package com.ixnetor.community.entity.im.chat.core.base;

public abstract class SingleBaseMessage extends BaseMessage {
    /** 聊天消息 */
    public static final int MSG_TYPE_TEXT = 1;
    /** 图片消息 */
    public static final int MSG_TYPE_PICTURE = 2;
    /** 语音消息 */
    public static final int MSG_TYPE_VOICE = 3;
    /** 表情消息 */
    public static final int MSG_TYPE_EXPRESSION = 4;

    /** 索要礼物请求 */
    public static final int MSG_TYPE_ASK_FOR_GIFT = 6;
    /** 接收，查看礼物 */
    public static final int MSG_TYPE_RECEIVE_GIFT = 5;
    /** 红包消息 */
    public static final int MSG_TYPE_HONG_BAO = 9;
    /** 邀请进入某个寨吧 */
    public static final int MSG_TYPE_INVITE_COME_INTO_ZHAI_BAR = 7;
    /** 发送,邀请好友入驻自己的寨吧 */
    public static final int MSG_TYPE_INVITE_JOIN_ZHAI_BAR = 8;

    /** 发送神币礼物 */
    public static final int MSG_TYPE_SEND_GIFT = 11;
    /** 邀请其他用户加入我的寨 */
    public static final int MSG_TYPE_INVITE_JOIN_ZHAI = 10;

    /** 双向好友关系网 */
    public static final int MSG_TYPE_FRIEND_RELA_SHIP = 12;


    /**    接收赏识  */
    public static final int MSG_TYPE_RECEIVE_PRAISE = 13;

    /**    被拉入黑名单提示消息  */
    public static final int MSG_TYPE_BLACK_LIST_NOTIFY = 14;

    /**    请求添加好友  */
    public static final int MSG_TYPE_REQUEST_ADD_FRIEND = 15;

    /**    安全提示消息  */
    public static final int MSG_TYPE_SECURE_TIPS = 16;

    /**
     * Leaves every field at its default, so the caller must set fields, including msgid before
     * hashing.
     */
    public SingleBaseMessage() {
    }

    /**
     * Passes the builder straight through, so a JSON string in it is parsed and initFromBuilder
     * runs only when no JSON string is present.
     */
    public SingleBaseMessage(BaseBuilder builder) {
        super(builder);
    }

}
