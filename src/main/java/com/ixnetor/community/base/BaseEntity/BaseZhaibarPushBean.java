/*
 * Base of the push messages: an id, a uid and an int type code. The TYPE_ constants define codes 1
 * to 11 for text, emoji, action, red-packet, topic-change and picture pushes. Subclasses add
 * profile and target fields on top.
 */
package com.ixnetor.community.base.BaseEntity;

public class BaseZhaibarPushBean {


    public static final int TYPE_TEXT_MSG = 1;
    public static final int TYPE_EMOJI_MSG = 2;
    public static final int TYPE_ACTION_MSG = 3;
    public static final int TYPE_SEND_NORMAL_RED_PACKET = 4;
    public static final int TYPE_OBTAINED_RED_PACKET = 5;
    public static final int TYPE_RED_PACKET_BE_OBTAINED = 6;
    //更换话题的推送
    public static final int TYPE_TOPIC_CHANGE = 7;
    //获得新人红包
    public static final int TYPE_OBTAIN_NEWER_RED_PACKET = 8;
    public static final int TYPE_NEWER_RED_PACKET_BE_OBTAINED = 9;
    //发送指令领取的红包
    public static final int TYPE_SEND_COMMAND_RED_PACKET = 10;

    public static final int TYPE_PIC_MSG = 11;
    public int id;
	public long uid;
	public int type;

    /**
     * Prints only id, uid and type, so subclass fields are left out unless a subclass overrides
     * this.
     */
    @Override
    public String toString() {
        return "BaseZhaibarPushBean{" +
                "id=" + id +
                ", uid=" + uid +
                ", type=" + type +
                '}';
    }
}
