/*
 * Plain room response holding uid, id, guid and gNickName fields, with no behavior of its own.
 */
package com.ixnetor.community.entity.im.room.msg;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class HongbaoBeGot extends BaseRoomResponse{
    public long uid;
    public long id;
    public long guid;
    public String gNickName;
}
