package com.ixnetor.community.util;

import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.utils.RecentChatManager;

/**
 * The recent-chat list as the transitional version's screens see it, kept by RecentChatManager.
 */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public RecentChat getRecentChat(Integer chatType, String targetId) {
        return RecentChatManager.getInstance().findRecentChat(chatType, targetId);
    }

    public void deleteRecentChat(RecentChat chat) {
        RecentChatManager.getInstance().removeRecentChat(chat);
    }
}
