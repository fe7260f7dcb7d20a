/*
 * Deprecated holder for one row of a recent-conversation list, mixing person and group data. It
 * holds the unread count, draft, display name, avatar, last message time and content,
 * system-message user and group fields, and ids for the recent and pinned records. It has no logic
 * besides toString, which prints all of its fields.
 */
package com.ixnetor.community.entity.yzcontacts;

@Deprecated
public class RecentBean {



    /**
     * An int kind code with a capitalized name. This class defines no values for it.
     */
    public int RecentType;
    public int unreadCount;
    public String setId;
    public String draft;
    /**
     * 显示的名
     */
    public String displayName;
    /**
     * 头像
     */
    public String faceImg;

    /**
     * 如果是群 则是系统消息
     */
    public String acqName;
    /**
     * 最后消息时间
     */
    public long msgTime;
    /**
     * 当isSend 为true则id为对方(前提是收到的消息打开后会设置成true) 切换至  当前用户
     */
    public boolean isSend;
    /**
     * 个人的id
     */
    public String gid;
    /**
     * 个人的数据库id
     */
    public String knowCount;
    public String gName;
    /**
     * 如果是群就是系统消息的用户id与uName
     */
    public String systemUid;
    public String systemUname;
    /**
     * 如果是群就是系统消息的群id与群名
     */
    public String systemGid;
    public String systemGname;
    /**
     * 最近会话表的id
     */
    public int recentId;

    /**
     * 数据库的id只有当最近联系人出现的时候才会有值（int）
     * 置顶
     */
    public int topPrimary;
    /**
     * 消息内容
     */
    public String msgContent;

    @Override
    public String toString() {
        // knowCount is printed after topPrimary, not next to gid where it is declared.
        return "RecentBean{" +
                "RecentType=" + RecentType +
                ", unreadCount=" + unreadCount +
                ", setId='" + setId + '\'' +
                ", draft='" + draft + '\'' +
                ", displayName='" + displayName + '\'' +
                ", faceImg='" + faceImg + '\'' +
                ", acqName='" + acqName + '\'' +
                ", msgTime=" + msgTime +
                ", isSend=" + isSend +
                ", gid='" + gid + '\'' +
                ", gName='" + gName + '\'' +
                ", systemUid='" + systemUid + '\'' +
                ", systemUname='" + systemUname + '\'' +
                ", systemGid='" + systemGid + '\'' +
                ", systemGname='" + systemGname + '\'' +
                ", recentId=" + recentId +
                ", topPrimary=" + topPrimary +
                ", knowCount='" + knowCount + '\'' +
                ", msgContent='" + msgContent + '\'' +
                '}';
    }
}
