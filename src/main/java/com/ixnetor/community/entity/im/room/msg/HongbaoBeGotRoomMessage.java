/*
 * Plain room message with guid, sex and gNickName fields and no behavior.
 */
package com.ixnetor.community.entity.im.room.msg;

import com.ixnetor.community.base.BaseEntity.BaseRoomMessage;

public class HongbaoBeGotRoomMessage extends BaseRoomMessage{
    public int guid;

    public int sex;

    public String gNickName;

}
