/*
 * Push message holding a packet id and text; each new instance sets the inherited type to 10, not
 * the 4 used by NormalRedPacket.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

import com.ixnetor.community.base.BaseEntity.BaseZhaibarPushMessage;

/** 口令红包 */
public class CommandRedPacket extends BaseZhaibarPushMessage {

    public CommandRedPacket() {
        type = 10;
    }

    /* 红包Id */
    public int bId;
    /* 红包消息 */
    public String msg;


}
