/*
 * Groups plain row holders for the local tables as static nested classes with public fields and no
 * logic beyond toString. They cover cache entries keyed by URL, set and acquaintance links, recent
 * chats, acquaintances, group and friend configs, bar and bar-user rows, sets, friends, user info,
 * groups and group members. The DAO helpers fill them from cursors; AcqDaoHelper, for example,
 * maps the acqid and acqname columns into AcqDbBean.
 */
package com.ixnetor.community.db;

public class DBBean {
    // ------------------缓存的JsonBean---------------------------
    public static class CacheBean{
        public String urlKey;
        public String jsonData;
        public long time;
    }

    // ------------------缓存的JsonBean---------------------------



    // ------------------设置与好友的表对应---------------------------

    /**
     * 设置好友的JavaBean
     */
    public static class SetFriendDbBean {
        public String setId;
        public String setFriendUid;
    }
    /**
     * 相识好友的JavaBean
     */
    public static class AcqFriendBean {
        public String acqId;
        /**
         * AcqFriendsDaoHelper fills this from the uid column and uses it as the uid key in its
         * queries and writes.
         */
        public String acqFriendUid;
    }

    /**
     * 最近消息表 JavaBean
     */

    public static class RecentDbBean {
        public int id;
        public int topPrimary;
        public long time;
        /**
         * chatType is a boxed Integer, so it can be null, unlike the other numeric fields, which
         * start at 0.
         */
        public Integer chatType;
        public String uid;
        public int unreadCount;
        public String content;
        public String json;
        public int imgType;

        /**
         * Prints every field except json and imgType.
         */
        @Override
        public String toString() {
            return "RecentDbBean{" +
                    "id=" + id +
                    ", topPrimary=" + topPrimary +
                    ", time=" + time +
                    ", chatType=" + chatType +
                    ", uid='" + uid + '\'' +
                    ", unreadCount=" + unreadCount +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * 相识表 JavaBean
     */
    public static class AcqDbBean {
        public String acqId;
        /**
         * Written URL-decoded by AcqDaoHelper.updateAcq but stored as given by insertAcq.
         */
        public String acqName;
    }

    /**
     * 群主题表 JavaBean
     */
    public static class GroupConfig {
        public int id;
        public String gid;
        public String background;
        public String theme;
        public long themeStartTime;
        public String draft;
        public long hot;
        public String hotUser;
        /**
         * backgroundColor is an int, so an unset colour reads as 0 rather than null, unlike the
         * String background.
         */
        public int backgroundColor;
        
    }

    public static class FriendConfig {
        public int id;
        public String uid;
        public String background;
        public String theme;
        public long themeStartTime;
        public String draft;
        public int backgroundColor;
    }
    /**
     * 语吧 JavaBean
     */
    public static class ZhaiBarDbBean {
        //语吧id
        public String barId;
        //语吧Name
        public String barName;
        //语吧简介
        public String barDesc;
        //logo
        public String faceimg;
        //bossname
        public String barBossName;
        //热度
        public int hot;
        //人数
        public int barUserCount;
        //类型
        public int type;

    }
    /**
     * 语吧用户表 JavaBean
     */
    public static class ZhaiBarDbUserBean {
        public String barId;
        public String uid;
        public String nickName;
        public String barName;
        public String faceimg;

        public int sex;
        public int level;
        public int activity;
        public int post;
        public int age;
        public String constellation;
    }

    /**
     * 设置表 JavaBean
     */
    public static class SetDbBean {
        public String setId;
        public String setName;
        public int capacity;
    }
    /**
     * 好友表 JavaBean
     */
    public static class FriendDbBean {
        public String uid;
        public String remarkName;
        public String setId;
        public int chatDay;

        /**
         * Prints all four fields, with uid last.
         */
        @Override
        public String toString() {
            return "FriendDbBean{" +
                    "remarkName='" + remarkName + '\'' +
                    ", setId='" + setId + '\'' +
                    ", chatDay=" + chatDay +
                    ", uid='" + uid + '\'' +
                    '}';
        }
    }
    /**
     * 用户信息表 JavaBean
     */
    public static class UserInfoDbBean {
        public String uid;
        public String name;
        public String mood;
        public String comment;
        public String birthday;
        public String mobile;
        public int sex;
        public int age;
        public String constellation;
        public String faceImg;
        public String rid;
        public String roleFace;
    }
    // ------------------设置与好友的表---------------------------
    public static class GroupDbBean {
        /**
         * Several fields share each declaration; as object fields, the Strings start null and the
         * numbers 0.
         */
        public String face, createUser, groupId, groupName;
        public long createTime;
        public int nature, state, boy, girl, num;
    }

    public static class GroupDbUserBean {
        /**
         * id, seat and editNickName share one int declaration and start at 0 until set.
         */
        public int id, seat, editNickName;
        public String uid, gid, groupNickName, source;
        public long lastActive;
    }
}
