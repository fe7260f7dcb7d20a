/*
 * Gift message for a received gift. Every field comes from SingleGiftMessage, and the builder only
 * sets MSG_TYPE_RECEIVE_GIFT.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

/**
 * 单聊礼物消息：收到礼物
 */
public class SingleReceiveGiftMessage extends SingleGiftMessage {

    public SingleReceiveGiftMessage() {
    }

    public SingleReceiveGiftMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleReceiveGiftMessageBuilder extends SingleGiftMessageBuilder {
        public SingleReceiveGiftMessageBuilder() {
            msgType(MSG_TYPE_RECEIVE_GIFT);
        }
    }
}
