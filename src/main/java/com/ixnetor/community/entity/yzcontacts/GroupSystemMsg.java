/*
 * Describes one group system notice: an action code, read state, access state, notice type, group
 * and user details, and request details such as reason and applyId. Each special constructor and
 * each static factory presets action, type and states for one kind of notice. The constructors
 * stamp time with the current clock, while the factories take time from the caller. Every
 * constructor that takes gid falls back to gid when gname is null; the factories apply no
 * fallback.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 群系统消息
 */
public class GroupSystemMsg {
    /**
     * Action codes run from 0x01 to 0x09. The numbers in the constructor javadocs (1, 2, 3, 6)
     * refer to these values.
     */
    public static final int ACTION_APPLY_JOIN_GROUP = 0x01;
    public static final int ACTION_APPLY_RSP = 0x02;
    public static final int ACTION_KICK_OUT_GROUP = 0x03;
    public static final int ACTION_HAS_FULL = 0x04;
    public static final int ACTION_DENIED = 0x05;
    public static final int ACTION_DISSOLUTION = 0x06;
    public static final int ACTION_USER_EXIT_GROUP = 0x07;
    public static final int ACTION_USER_JOIN_GROUP = 0x08;
    public static final int ACTION_CRATE_GROUP = 0x09;

    /**
     * A new object starts with readState 0, which is READ_STATE_UNREAD.
     */
    public static final int READ_STATE_UNREAD = 0;
    public static final int READ_STATE_READ = 1;

    /**
     * 没有请求也没有响应，只是通知
     */
    public static final int ACCESS_STATE_NORMAL = 1;
    /**
     * 已接受
     */
    public static final int ACCESS_STATE_ACCEPTED = 2;
    /**
     * 不接受
     */
    public static final int ACCESS_STATE_NOT_ACCEPT = 3;

    /**
     * TYPE_NOTIFICATION is 0, so a bare new GroupSystemMsg() counts as a notification. Its
     * accessState is then 0, which matches none of the ACCESS_STATE_ constants.
     */
    public static final int TYPE_NOTIFICATION = 0;
    public static final int TYPE_APPLICATION = 1;

    public int action;
    public int readState;
    public int accessState;
    /**
     * No constructor or factory here sets id, so it stays 0 until assigned.
     */
    public int id;
    public int type;

    public String gid;
    public String gname;

    public String uid;
    public String uname;
    public String faceImg;

    public String reason;
    public long time;
    /**
     * Only the join-application constructor sets this field.
     */
    public String applyId;

    public GroupSystemMsg() {
    }

    /**
     * The general form: every state comes from the caller, and only time and the gname fallback
     * are derived.
     */
    public GroupSystemMsg(int action, int readState, int accessState, int type, String gid, String gname, String uid, String uname, String faceImg) {
        this.action = action;
        this.time = System.currentTimeMillis();
        this.readState = readState;
        this.accessState = accessState;
        this.type = type;

        this.gid = gid;
        if (gname != null) {
            this.gname = gname;
        } else
            this.gname = gid;

        this.uid = uid;
        this.uname = uname;
        this.faceImg = faceImg;
    }

    /**
     * 用户加入群的通知
     *
     */
    public static GroupSystemMsg getNewUserJoinGroupSystemMsg(String gname, String uid, String uname, String faceImg, long time) {
        // gid is left null and only gname is set, so the gid fallback used by the constructors
        // does not apply here.
        GroupSystemMsg systemMsg = new GroupSystemMsg();
        systemMsg.action = ACTION_USER_JOIN_GROUP;
        systemMsg.accessState = ACCESS_STATE_NORMAL;
        systemMsg.gname = gname;
        systemMsg.uid = uid;
        systemMsg.uname = uname;
        systemMsg.faceImg = faceImg;
        systemMsg.time = time;
        systemMsg.readState = READ_STATE_UNREAD;
        systemMsg.type = TYPE_NOTIFICATION;

        return systemMsg;

    }
    /**
     * Built the same way as the join factory, differing only in the action code.
     */
    public static GroupSystemMsg getCreateGroupGroupSystemMsg(String gname, String uid, String uname, String faceImg, long time) {
        GroupSystemMsg systemMsg = new GroupSystemMsg();

        systemMsg.action = ACTION_CRATE_GROUP;
        systemMsg.accessState = ACCESS_STATE_NORMAL;

        systemMsg.gname = gname;
        systemMsg.uid = uid;
        systemMsg.uname = uname;
        systemMsg.faceImg = faceImg;
        systemMsg.time = time;
        systemMsg.readState = READ_STATE_UNREAD;
        systemMsg.type = TYPE_NOTIFICATION;

        return systemMsg;

    }

    /**
     * 1 申请加入群通知
     * @param gid
     * @param gname
     * @param uid
     * @param uname
     */
    public GroupSystemMsg(String gid, String gname, String uid, String uname, String faceImg, String reason, String applyId) {
        // readState and accessState are not set here. They stay 0, which is unread for readState
        // and an access value outside the ACCESS_STATE_ constants.
        this.type = TYPE_APPLICATION;
        this.time = System.currentTimeMillis();
        this.action = ACTION_APPLY_JOIN_GROUP;

        this.gid = gid;
        if (gname != null) {
            this.gname = gname;
        } else
            this.gname = gid;

        this.uid = uid;
        this.uname = uname;
        this.reason = reason;
        this.faceImg = faceImg;
        this.applyId = applyId;
    }
    /**
     * 6 群解散通知
     * @param gid
     * @param gname
     */
    public GroupSystemMsg(String gid, String gname,String faceImg) {
        this.action = ACTION_DISSOLUTION;
        this.time = System.currentTimeMillis();
        this.readState = READ_STATE_UNREAD;
        // A dissolution notice is recorded with ACCESS_STATE_NOT_ACCEPT, the same as a kick-out
        // notice.
        this.accessState = ACCESS_STATE_NOT_ACCEPT;
        this.type = TYPE_NOTIFICATION;

        this.gid = gid;
        if (gname != null) {
            this.gname = gname;
        } else
            this.gname = gid;
        this.faceImg = faceImg;
    }


    /**
     * 3 踢出群通知
     * @param gid
     * @param gname
     * @param uid
     * @param uname
     */
    public GroupSystemMsg(String gid, String gname, String uid, String uname,String faceImg) {
        this.action = ACTION_KICK_OUT_GROUP;
        this.time = System.currentTimeMillis();
        this.readState = READ_STATE_UNREAD;
        this.accessState = ACCESS_STATE_NOT_ACCEPT;
        this.type = TYPE_NOTIFICATION;

        this.gid = gid;
        if (gname != null) {
            this.gname = gname;
        } else
            this.gname = gid;

        this.uid = uid;
        this.uname = uname;
        this.faceImg = faceImg;
    }
    /**
     * 2 申请加入群的响应通知
     * @param gid
     * @param gname
     * @param uid
     * @param uname
     */
    public GroupSystemMsg(int accessState, String gid, String gname, String uid, String uname, String faceImg) {
        this.action = ACTION_APPLY_RSP;
        this.time = System.currentTimeMillis();
        this.readState = READ_STATE_UNREAD;
        // The caller's value is stored unchecked, for example ACCESS_STATE_ACCEPTED or
        // ACCESS_STATE_NOT_ACCEPT.
        this.accessState = accessState;
        this.type = TYPE_NOTIFICATION;

        this.gid = gid;
        if (gname != null) {
            this.gname = gname;
        } else
            this.gname = gid;

        this.uid = uid;
        this.uname = uname;
        this.faceImg = faceImg;
        this.reason = reason;
    }
}
