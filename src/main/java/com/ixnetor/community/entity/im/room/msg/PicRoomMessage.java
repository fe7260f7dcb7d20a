/*
 * Room message for a picture referenced by key, with a read flag used on receipt; the constructor
 * sets type 11.
 */
package com.ixnetor.community.entity.im.room.msg;

import com.ixnetor.community.base.BaseEntity.BaseTargetUser;

public class PicRoomMessage extends BaseTargetUser {

    //图片的key
    public String key;

    //是否已读(接收消息时使用)
    public int read;

    public PicRoomMessage(){
        type = 11;
    }
}
