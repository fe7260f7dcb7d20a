/*
 * Text message for a received praise, stored like any SingleTextMessage. Its builder calls msgType
 * with MSG_TYPE_RECEIVE_PRAISE after the text builder has set MSG_TYPE_TEXT.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

/**
 * 收到赏识（点赞）：一行文字的单聊消息
 */
public class SingleReceivePraiseMessage extends SingleTextMessage {

    public SingleReceivePraiseMessage() {
    }

    public SingleReceivePraiseMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleReceivePraiseMessageBuilder extends SingleTextMessageBuilder {
        public SingleReceivePraiseMessageBuilder() {
            msgType(MSG_TYPE_RECEIVE_PRAISE);
        }
    }
}
