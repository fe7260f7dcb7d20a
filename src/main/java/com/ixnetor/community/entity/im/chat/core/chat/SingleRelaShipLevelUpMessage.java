/*
 * Text message for a relationship level-up. Its builder calls msgType with
 * MSG_TYPE_FRIEND_RELA_SHIP after the text builder has set MSG_TYPE_TEXT.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

/**
 * 亲密度升级提示：一行文字的单聊消息
 */
public class SingleRelaShipLevelUpMessage extends SingleTextMessage {

    public SingleRelaShipLevelUpMessage() {
    }

    public SingleRelaShipLevelUpMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleRelaShipLevelUpMessageBuilder extends SingleTextMessageBuilder {
        public SingleRelaShipLevelUpMessageBuilder() {
            msgType(MSG_TYPE_FRIEND_RELA_SHIP);
        }
    }
}
