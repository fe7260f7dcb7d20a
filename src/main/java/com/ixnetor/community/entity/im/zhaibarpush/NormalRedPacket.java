/*
 * Push message holding a packet id, text and a grabed flag; its constructor sets the inherited
 * type to 4, while CommandRedPacket uses 10.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

import com.ixnetor.community.base.BaseEntity.BaseZhaibarPushMessage;

/** 普通红包 */
public class NormalRedPacket extends BaseZhaibarPushMessage {

    public NormalRedPacket() {
        type = 4;
    }

    /* 红包Id */
    public int bId;
    /* 红包消息 */
    public String msg;
    /* 红包是否被领取 */
    public int grabed;


}
