/*
 * Room message carrying an emoji id and the image path to show; the constructor sets the inherited
 * type to 2.
 */
package com.ixnetor.community.entity.im.room.msg;

import com.ixnetor.community.base.BaseEntity.BaseTargetUser;

public class EmojiRoomMessage extends BaseTargetUser {

    //显示的图片
    public String path;

    //表情id
    public int emojiId;

    public EmojiRoomMessage() {
        type = 2;
    }

}
