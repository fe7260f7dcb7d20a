/*
 * Plain text chat message. The recipient and text come from SingleContentMessage, and the builder
 * tags MSG_TYPE_TEXT, which subclass builders then replace.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

/**
 * 单聊文字消息
 */
public class SingleTextMessage extends SingleContentMessage {

    public SingleTextMessage() {
    }

    public SingleTextMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleTextMessageBuilder extends SingleContentMessageBuilder {
        public SingleTextMessageBuilder() {
            msgType(MSG_TYPE_TEXT);
        }
    }
}
