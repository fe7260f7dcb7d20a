/*
 * Message class with an actionId whose constructor sets the inherited type field to 3.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

import com.ixnetor.community.base.BaseEntity.BaseSampleMessage;

public class ActionMessage extends BaseSampleMessage {

    public int actionId;

    public ActionMessage() {
        type = 3;
    }
}
