/*
 * Holds the messages of one chat in memory, reads more from the message database in pages of 30,
 * and reports each loaded batch or added message to subscribers. Batches go out under get_message
 * and single messages under add_message.
 */
package com.ixnetor.community.mvp.presenter.chat;

import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.mvp.presenter.MessageRecordModel;
import com.ixnetor.community.mvp.presenter.SubscriptionPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatPresenter extends SubscriptionPresenter implements
        MessageRecordModel {
    private MessageDbManager manager;
    private List<BaseMessage> messages;
    private String chatId;

    public ChatPresenter(String chatId) {
        this.chatId = chatId;
        manager = MessageDbManager.getInstance();
        messages = new ArrayList<>();
    }

    @Override
    public void loadMessages(String chatId) {

        // The offset is the count already held, so each call fetches the next page after what has
        // been loaded; with 60 held, rows start at offset 60.
        List<BaseMessage> result = manager.getMessages(chatId, messages.size(), 30);
        if (result != null) {
            // The batch goes to the front, ahead of everything loaded or added before.
            messages.addAll(0, result);
            publish("get_message", result);
        }


    }

    @Override
    public void addMessage(BaseMessage baseMessage) {
        messages.add(baseMessage);
        publish("add_message", baseMessage);
    }

}
