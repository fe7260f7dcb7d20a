/*
 * Groups plain field holders for rows of several local tables as nested static classes: an HTTP
 * cache entry, a recent-chat entry, a friend request and a friend profile. None of them has
 * methods or constructors of its own, so every field starts at null or zero until it is set, and
 * callers fill and read the fields directly.
 */
package com.ixnetor.community.database;

/**
 * Row beans of the local chat database (see ChatTableUtil); DatabaseBeans is the same holder.
 */
public class RecentTableUtil {

    /**
     * http_cache 表
     */
    public static class CacheItemBean {
        public String key;
        public long timestamp;
    }

    /**
     * recent_table 表
     */
    public static class RecentDbBean {
        public int id;
        public int topPrimary;
        public long time;
        public int chatType;
        public String uid;
        public int unreadCount;
        public int count;
        public String content;
        public String json;
        public int extra;
        public int level;
    }

    /**
     * new_friend_table 表
     */
    public static class FriendApplicationDbBean {
        public String uid;
        public String faceImg;
        public String nickName;
        public int sex;
        public int applyWay;
        public String accessState;
        public String reason;
        public long time;
        public int readState;
    }

    /**
     * 好友信息，room_table 也用它
     */
    public static class FriendInfoDbBean {
        public String uid;
        public String remarkName;
        public String faceImg;
        public String nickName;
        public int sex;
        public int age;
        public int lev;
    }
}
