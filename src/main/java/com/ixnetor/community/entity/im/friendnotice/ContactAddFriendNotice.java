/*
 * Friend notice, with a nickname and content string, sent when a phone contact registers and
 * becomes a friend automatically. The nested user record holds the new friend's profile fields.
 */
package com.ixnetor.community.entity.im.friendnotice;

import com.ixnetor.community.base.BaseEntity.BaseFriendNotice;

/**
 * 通讯录好友注册后自动成为好友的通知（2015）
 */
public class ContactAddFriendNotice extends BaseFriendNotice {
    public String nickname;
    public String content;
    public UserEntity user;

    public static class UserEntity {
        public String uid;
        public String setid;
        public String nickname;
        public String face;
        public String markname;
        public String reason;
        public String phone;
        public String comment;
        public String mood;
        public String constellation;
        public int from;
        public int sex;
        public int age;
    }
}
