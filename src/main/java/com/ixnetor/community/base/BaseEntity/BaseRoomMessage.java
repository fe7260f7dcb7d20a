/*
 * Room message record holding the sender uid, a message type and an id, plus the numeric type
 * codes for text, emoji, red-packet, picture and tip messages.
 */
package com.ixnetor.community.base.BaseEntity;

/**
 * 房间消息的基类，比如文字、图片、表情
 */
public class BaseRoomMessage {

    /**
     * Stays 0 until something assigns it.
     */
    public int id = 0;

    public long uid; // 发送用户的ID

    public int type; // 消息类型

    public static final int TYPE_TEXT_MSG = 1; // 文字消息类型
    public static final int TYPE_EMOJI_MSG = 2; // Emoji表情消息类型
    public static final int TYPE_SEND_RANDOM_HONGBAO = 4; // 红包消息类型
    public static final int TYPE_OBTAINED_RED_PACKET = 5; // 领取红包
    public static final int TYPE_HONGBAO_BE_GOT = 6; // 红包被领消息类型
    public static final int TYPE_HONGBAO_BE_GOT_EMPTY = 7; // 红包失败消息类型
    public static final int TYPE_SEND_COMMAND_HONGBAO = 10; // 指定红包消息类型
    public static final int TYPE_PIC_MSG = 11; // 图片消息消息类型
    public static final int TYPE_TIPS_MSG = 12; // 提示消息类型

    /**
     * Prints only these three fields, so subclasses such as BaseUser, which add fields without
     * overriding this, print the same short form.
     */
    @Override
    public String toString() {
        return "BaseRoomMessage{" +
                "id=" + id +
                ", uid=" + uid +
                ", type=" + type +
                '}';
    }



}
