/*
 * A singleton over RecentChatManager that finds and removes recent chats, and asks the chat server
 * for offline messages of one chat type.
 */
package com.ixnetor.community.util;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.aidl.MessagePacket;
import com.ixnetor.community.constant.CommandID;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.helper.AsyncChatHelper;
import com.ixnetor.community.socket.YzMessage;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.UserSession;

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

    /** 向聊天服务器要这一类（chatType）的离线系统消息，到达后由推送存进本地；onSent 在发出后执行 */
    public void requestSystemMsg(Integer chatType, Runnable onSent) {
        // The packet carries the offline-message command, the connection uid and the chat type
        // under the key "type"; onSent runs right after sendMessage returns and does not wait for
        // any reply.
        AsyncChatHelper.getInstance(YzApplication.appContext).sendMessage(new MessagePacket.Builder()
                .setMessage(new YzMessage.Builder().setCid(CommandID.GET_OFF_LINE_MESSAGE).setUid(UserSession.getConnectUid())
                        .addKV("type", chatType).build()).build());
        if (onSent != null) {
            onSent.run();
        }
    }
}
