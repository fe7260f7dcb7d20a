/*
 * Room message with bId, a grabed flag and msg text; the constructor sets the inherited type field
 * to 10.
 */
package com.ixnetor.community.entity.im.room.msg;

import com.ixnetor.community.base.BaseEntity.BaseUser;

public class CommandHongbaoRoomMessage extends BaseUser {
    public int bId;

    //是否抢过红包
    public int grabed;

    public String msg;

    public CommandHongbaoRoomMessage(){
        type = 10;
    }
}
