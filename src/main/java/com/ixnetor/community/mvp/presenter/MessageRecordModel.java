/*
 * Adds loading and appending of chat messages to the named-event subscription methods of
 * SubscriptionManager.
 */
package com.ixnetor.community.mvp.presenter;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

public interface MessageRecordModel extends SubscriptionManager {

    public void loadMessages(String chatId);

    public void addMessage(BaseMessage baseMessage);
}
