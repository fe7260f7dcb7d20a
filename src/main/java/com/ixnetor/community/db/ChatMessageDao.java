/*
 * Forwards each single-chat message update to the MessageDbManager instance and reorders the
 * arguments where its own signature differs.
 */
package com.ixnetor.community.db;

import com.ixnetor.community.database.MessageDbManager;

/**
 * Older name of the single-chat message store; the rows live in MessageDbManager's tables.
 */
public class ChatMessageDao {

    private static final ChatMessageDao instance = new ChatMessageDao();

    public static ChatMessageDao getInstance() {
        return instance;
    }

    /**
     * 收到的图片下载状态
     */
    public boolean updateReceiveState(String msgid, int state, String uid) {
        // Uses the general state update, which accepts picture, voice and red packet messages
        // alike, not only received pictures.
        return MessageDbManager.getInstance().updateMessageState(uid, msgid, state);
    }

    /**
     * 发送中的语音状态
     */
    public boolean updateSendState(String uid, String msgid, int state) {
        // Makes the same call as updateReceiveState; only this method's argument order differs.
        return MessageDbManager.getInstance().updateMessageState(uid, msgid, state);
    }

    public boolean updateThumbnailPath(String msgid, String uid, String path) {
        return MessageDbManager.getInstance().updateThumbnailPath(msgid, uid, path);
    }
}
