/*
 * Text message for a friend request. Its builder calls msgType with MSG_TYPE_REQUEST_ADD_FRIEND
 * after the text builder's constructor has set MSG_TYPE_TEXT.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

/**
 * 请求添加好友：一行文字的单聊消息
 */
public class SingleRequestAddFriendMessage extends SingleTextMessage {

    public SingleRequestAddFriendMessage() {
    }

    public SingleRequestAddFriendMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleRequestAddFriendMessageBuilder extends SingleTextMessageBuilder {
        public SingleRequestAddFriendMessageBuilder() {
            msgType(MSG_TYPE_REQUEST_ADD_FRIEND);
        }
    }
}
