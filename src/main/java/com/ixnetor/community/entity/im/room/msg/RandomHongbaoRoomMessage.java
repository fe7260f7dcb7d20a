/*
 * Same shape as the command variant (bId, grabed flag and msg), but the constructor sets the
 * inherited type to 4.
 */
package com.ixnetor.community.entity.im.room.msg;

import com.ixnetor.community.base.BaseEntity.BaseUser;

public class RandomHongbaoRoomMessage extends BaseUser {
    public int bId;

    //是否抢过红包
    public int grabed;

    public String msg;

    public RandomHongbaoRoomMessage() {
        type = 4;
    }
}
