package com.ixnetor.community.im;

import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

/**
 * 聊天记录：把一条消息记到和某人的单聊记录里
 */
public class ImManager {
    private static final ImManager instance = new ImManager();

    public static ImManager getInstance() {
        return instance;
    }

    public boolean addMessage(String uid, BaseMessage message) {
        return MessageDbManager.getInstance().saveMessage(uid, message);
    }
}
