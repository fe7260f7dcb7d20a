package com.ixnetor.community.entity.im.chat;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

/**
 * A message kept in a chat record.
 */
public class BaseMessageRecord {
    protected BaseMessage message;

    public BaseMessageRecord() {
    }

    public BaseMessageRecord(BaseMessage message) {
        this.message = message;
    }
}
