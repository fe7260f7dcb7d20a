/*
 * Serves as a singleton front for FriendDataManager: it looks up friends, records blacklisted
 * users and moves a user back into a group by setId.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.entity.yzcontacts.Friend;

/**
 * 本地好友记录：查好友，拉黑时记下对方，取消拉黑时放回分组
 */
public class FriendCache {
    private static final FriendCache instance = new FriendCache();

    public static FriendCache getInstance() {
        return instance;
    }

    public Friend getFriend(String uid) {
        Friend friend = FriendDataManager.getInstance().findFriend(uid);
        // Never returns null: an unknown uid yields an empty Friend, so callers cannot detect
        // absence from the result.
        return friend != null ? friend : new Friend();
    }

    public void saveBlacklistUser(String uid, String nickname, String face, int sex, int age, String constellation) {
        FriendDataManager.getInstance().addFriendRecord(0, uid, nickname, face, sex, age, constellation, 0);
    }

    public void restoreFromBlacklist(String uid, String setId) {
        // Only the group assignment is changed. The record written when blacklisting is otherwise
        // kept.
        FriendDataManager.getInstance().updateFriendGroup(uid, setId);
    }
}
