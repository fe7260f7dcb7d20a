/*
 * Wraps one SingleBaseMessage passed in at construction. setMessage lets the same event object be
 * re-pointed at another message, and getMessage returns whatever was set last.
 */
package com.ixnetor.community.entity.eventbus;

import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;

/**
 * describe = 单聊消息事件
 */

public class SingleMsgEvent {

    private SingleBaseMessage message;

    public SingleMsgEvent(SingleBaseMessage message) {
        this.message = message;
    }

    public SingleBaseMessage getMessage() {
        return message;
    }

    public void setMessage(SingleBaseMessage message) {
        this.message = message;
    }
}
