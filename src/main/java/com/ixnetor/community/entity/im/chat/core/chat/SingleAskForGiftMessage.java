/*
 * Ask-for-gift variant of the single-chat gift message. It adds no fields, only its own message
 * type, set by its builder.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

/**
 * 单聊礼物消息：索要礼物
 */
public class SingleAskForGiftMessage extends SingleGiftMessage {

    public SingleAskForGiftMessage() {
    }

    public SingleAskForGiftMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleAskForGiftMessageBuilder extends SingleGiftMessageBuilder {
        public SingleAskForGiftMessageBuilder() {
            // Setting the type in the builder constructor means a message stored from this builder
            // maps back to this class in SingleMessageBuildHelper.build.
            msgType(MSG_TYPE_ASK_FOR_GIFT);
        }
    }
}
