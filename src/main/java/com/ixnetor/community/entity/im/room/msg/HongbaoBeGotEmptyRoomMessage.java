/*
 * Plain room message holding guid, nickName, bid and gNickName; unlike its siblings it sets no
 * type itself.
 */
package com.ixnetor.community.entity.im.room.msg;

import com.ixnetor.community.base.BaseEntity.BaseRoomMessage;

public class HongbaoBeGotEmptyRoomMessage extends BaseRoomMessage {
    public long guid;
    public String nickName;
    public int bid;

    public String gNickName;
}
