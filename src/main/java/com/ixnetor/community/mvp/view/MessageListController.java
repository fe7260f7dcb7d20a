/*
 * Chat message list operations: attach an adapter, put in a loaded batch (ChatListViewImpl adds it
 * at the top), and append one message.
 */
package com.ixnetor.community.mvp.view;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.ui.adapter.ChatMessageAdapter;

import java.util.List;

public interface MessageListController {
    void setAdapter(ChatMessageAdapter adapter);
    void setMessages(List<BaseMessage> messages);
    void addMessage(BaseMessage baseMessage);
}
