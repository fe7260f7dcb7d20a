/*
 * Public-field record of a chat partner's profile and relationship flags, filled either through
 * the five-argument constructor or field by field after the empty one.
 */
package com.ixnetor.community.entity;

import android.text.TextUtils;

public class ChatUserInfoEntity {

    public String uid;
    public String nickname;
    public String remarkName;
    public int sex;
    public int age;
    public String face;
    public int level;
    public long mid;
    public String constellation;
    public boolean isFriend;
    public boolean inBlackList;
    public ChatUserInfoEntity(String uid, String nickname, int sex, boolean isFriend, boolean inBlackList) {
        this.uid = uid;
        this.nickname = nickname;
        this.sex = sex;
        this.isFriend = isFriend;
        this.inBlackList = inBlackList;
    }

    public ChatUserInfoEntity() {
    }

    /**
     * The remark name wins when it is non-empty; null or "" falls back to nickname, which may
     * itself be null.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        return nickname;
    }
}
