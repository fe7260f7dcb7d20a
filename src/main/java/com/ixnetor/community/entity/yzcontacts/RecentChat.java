/*
 * Plain public holder for one recent conversation row, using one shape for every chat type.
 * targetId, uid and gid are all present, and nothing here keeps them consistent.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 最近会话列表的一行。chatType 0 单聊，1 房间，10 新朋友，14 官方消息，20 通知，21 客服，22 主播推荐 等。
 */
public class RecentChat {
    public int chatType;
    public String targetId;
    public String uid;
    public String gid;
    public String title;
    public String content;
    public String face;
    public String json;
    public String draft;
    public String acqTitle;
    public long time;
    public int topPrimary;
    public int unreadCount;
    public int imgType;
    public int sex;
    public int age;
    public String consellation;
    public int level;
    public int lev;
    public int hot;
    public int haveMc;
    public int showType;
    public int subIcon;

    @Override
    public String toString() {
        // Prints only type, target, title, unread count and time; content, draft and json are left
        // out.
        return "RecentChat{chatType=" + chatType + ", targetId=" + targetId + ", title=" + title + ", unreadCount=" + unreadCount + ", time=" + time + "}";
    }
}
