/*
 * Gift message for a sent gift. All fields come from SingleGiftMessage, and the builder only sets
 * MSG_TYPE_SEND_GIFT.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

/**
 * 单聊礼物消息：赠送礼物
 */
public class SingleSendGiftMessage extends SingleGiftMessage {

    public SingleSendGiftMessage() {
    }

    public SingleSendGiftMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleSendGiftMessageBuilder extends SingleGiftMessageBuilder {
        public SingleSendGiftMessageBuilder() {
            msgType(MSG_TYPE_SEND_GIFT);
        }
    }
}
