/*
 * Picture message made of a string key and an int read flag; each new instance sets the inherited
 * type field to 11, which no other message class here uses.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

import com.ixnetor.community.base.BaseEntity.BaseSampleMessage;

public class PicMessage extends BaseSampleMessage {
    /**
     * key : rsenbwdo351lp
     * read : -1
     */

    /**
     * 图片ID
     */
    public String key;
    /**
     * -1 未读 0 已读
     */
    public int read;

    public PicMessage() {
        type = 11;
    }
}
