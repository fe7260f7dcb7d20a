/*
 * Holds an emoji id and a path string; the constructor sets the inherited type field to 2.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

import com.ixnetor.community.base.BaseEntity.BaseSampleMessage;

public class EmojiMessage extends BaseSampleMessage {
    /*
    表情图片
     */
    public int emojiId;
    public String path;

    public EmojiMessage() {
        type = 2;
    }
}
