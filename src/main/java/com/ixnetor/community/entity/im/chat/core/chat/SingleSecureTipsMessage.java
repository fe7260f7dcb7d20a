/*
 * Text message for a security notice. Its builder calls msgType with MSG_TYPE_SECURE_TIPS after
 * the text builder has set MSG_TYPE_TEXT.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

/**
 * 安全提示：一行文字的单聊消息
 */
public class SingleSecureTipsMessage extends SingleTextMessage {

    public SingleSecureTipsMessage() {
    }

    public SingleSecureTipsMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleSecureTipsMessageBuilder extends SingleTextMessageBuilder {
        public SingleSecureTipsMessageBuilder() {
            msgType(MSG_TYPE_SECURE_TIPS);
        }
    }
}
