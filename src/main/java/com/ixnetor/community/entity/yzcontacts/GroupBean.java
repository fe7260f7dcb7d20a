/*
 * Models a chat group and its members as Parcelables so they can be written to and rebuilt from an
 * Android Parcel. GroupBean writes its scalar fields and then its member list, and GroupMember
 * writes its own fields, so each writeToParcel must stay in step, field by field, with its
 * matching Parcel constructor. Some display fields of GroupBean and editNickName of GroupMember
 * are not parcelled and come back as defaults. GroupMember.getDisplayName picks between a friend's
 * name and the group nickname by querying the FriendDataManager singleton.
 */
package com.ixnetor.community.entity.yzcontacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.utils.FriendDataManager;

import java.util.ArrayList;

public class GroupBean implements Parcelable,Cloneable{
    /**
     * face
     * createUser
     * groupId
     * groupName
     * createTime
     * nature
     * hot
     * boy
     * girl
     * num
     * hotUser
     * groupMembers
     */
    public int state;
    public String face;
    public String createUser;
    public String groupId;
    public String groupName;
    public long createTime;
    public int nature;
    public long hot;
    public int boy;
    public int girl;
    public int num;
    public String hotUser;
    public ArrayList<GroupMember> groupMembers;

    /**
     * 背景色
     */
    public int backgroundColor;
    /**
     * backgroundColor, background, themeStartTime, theme and draft are not written by
     * writeToParcel. A GroupBean rebuilt from a Parcel therefore has them at 0 or null.
     */
    public String background;
    public long themeStartTime;
    public String theme;
    public String draft;
    public GroupBean() {
    }

    /**
     * The argument order differs from the field order: hotUser comes fourth, and num comes before
     * girl and boy. hot is taken as an int and widened into the long field. state and groupMembers
     * keep their defaults.
     */
    public GroupBean(String face, String createUser, String groupId, String hotUser,  String groupName,
                     long createTime, int num, int girl, int boy, int hot, int nature) {
        this.face = face;
        this.createUser = createUser;
        this.groupId = groupId;
        this.groupName = groupName;
        this.createTime = createTime;
        this.nature = nature;
        this.hot = hot;
        this.boy = boy;
        this.girl = girl;
        this.num = num;
        this.hotUser = hotUser;
    }

    /**
     * Reads in exactly the order writeToParcel writes: face, createUser, groupId, groupName,
     * createTime, nature, state, hot, boy, girl, num, hotUser, then the members. Reordering one
     * side without the other shifts every later read.
     */
    private GroupBean(Parcel in) {
        face = in.readString();
        createUser = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        createTime = in.readLong();
        nature = in.readInt();
        state = in.readInt();
        hot = in.readLong();
        boy = in.readInt();
        girl = in.readInt();
        num = in.readInt();
        hotUser = in.readString();
        // createTypedArrayList gives null when a null list was written. So groupMembers can be
        // null after unparcelling.
        groupMembers = in.createTypedArrayList(GroupMember.CREATOR);
    }

    /**
     * Parcelable needs this field under this exact name so the platform can rebuild GroupBean
     * instances and arrays.
     */
    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            return new GroupBean(in);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };

    @Override
    public String toString() {
        // Member strings are built first, one per line. A null member list just leaves the
        // groupMembers section empty.
        StringBuffer sb = new StringBuffer();
        if (groupMembers!=null) {
            for (GroupMember mem :
                    groupMembers) {
                sb.append(mem.toString() + "\n");
            }
        }

        return "GroupBean{" +
                "face='" + face + '\'' +
                ", createUser='" + createUser + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", createTime=" + createTime +
                ", nature=" + nature +
                ", state=" + state +
                ", hot=" + hot +
                ", boy=" + boy +
                ", girl=" + girl +
                ", num=" + num +
                ", hotUser='" + hotUser + '\'' +
                ", groupMembers=" + sb.toString()+
                '}';
    }


    /**
     * Joins the member strings with no separator. It loops over groupMembers directly, so it
     * throws NullPointerException when the list is null, unlike toString.
     */
    private String toStringGroupMembers() {
        StringBuffer sb = new StringBuffer();
        for (GroupMember groupMember : groupMembers) {
            sb.append(groupMember.toString());
        }
        return sb.toString();
    }

    /**
     * Object.clone makes a shallow copy. The clone shares the same groupMembers list and the same
     * member objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(face);
        dest.writeString(createUser);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeLong(createTime);
        dest.writeInt(nature);
        dest.writeInt(state);
        dest.writeLong(hot);
        dest.writeInt(boy);
        dest.writeInt(girl);
        dest.writeInt(num);
        dest.writeString(hotUser);
        // writeTypedList writes the list size, or -1 for a null list, and then each member through
        // GroupMember.writeToParcel.
        dest.writeTypedList(groupMembers);

    }

    /**
     * One member of a group. It is parcelled field by field and cloned shallowly, like its outer
     * class.
     */
    public static class GroupMember implements Parcelable ,Cloneable{
        /**
         * 	        uid	用户ID			M-唯一id
         -------------------------------
         id	群id			M
         -------------------------------
         gname	群名称			O
         -------------------------------
         nickname	用户昵称	字符串		O	在群里面显示的昵称
         -------------------------------
         facepic	用户头像	字符串		O	群里面显示的头像
         -------------------------------
         hetime	心跳时间	整形		M
         -------------------------------
         seat	座位号	整形		M
         -------------------------------
         tel	电话			O
         -------------------------------
         com	备注	字符串		O
         -------------------------------
         sex	性别	整形		M
         -------------------------------
         rid					M
         -------------------------------
         editNikeNick	字符串			O更改昵称
         --------------------------------
         source 来源
         */
        public String uid;
        public String groupId;
        public String groupName;
        public String nickName;
        public String face;
        public long lastActive;
        public int seat;
        public String mobile;
        public String comment;
        public int sex;
        public String rid;
        public String groupNickName;
        // 为0时优先显示好友的显示名
        public int editNickName;
        public String source;
        public String roleFace;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
        public GroupMember(){}

        /**
         * mobile, comment and source stay null. editNickName stays 0, so getDisplayName prefers
         * the friend name whenever a friend record exists.
         */
        public GroupMember(String uid, String groupId, String groupName, String groupNickName, String nickName, long lastActive, int seat, int sex, String rid, String roleface, String face) {
            this.uid = uid;
            this.groupId = groupId;
            this.groupName = groupName;
            this.groupNickName = groupNickName;
            this.nickName = nickName;
            this.lastActive = lastActive;
            this.seat = seat;
            this.sex = sex;
            this.rid = rid;
            this.roleFace = roleface;
            this.face = face;
        }

        /**
         * Reads in the same order that writeToParcel below writes. editNickName is not parcelled,
         * so it comes back as 0 and the friend name takes priority again.
         */
        public GroupMember(Parcel in) {
            uid = in.readString();
            groupId = in.readString();
            groupName = in.readString();
            nickName = in.readString();
            face = in.readString();
            lastActive = in.readLong();
            seat = in.readInt();
            mobile = in.readString();
            comment = in.readString();
            sex = in.readInt();
            rid = in.readString();
            groupNickName = in.readString();
            source = in.readString();
            roleFace = in.readString();
        }

        /**
         * GroupBean's createTypedArrayList call uses this to build each member through
         * createFromParcel.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel in) {
                return new GroupMember(in);
            }

            @Override
            public Object[] newArray(int size) {
                return new Object[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(groupId);
            dest.writeString(groupName);
            dest.writeString(nickName);
            dest.writeString(face);
            dest.writeLong(lastActive);
            dest.writeInt(seat);
            dest.writeString(mobile);
            dest.writeString(comment);
            dest.writeInt(sex);
            dest.writeString(rid);
            dest.writeString(groupNickName);
            dest.writeString(source);
            dest.writeString(roleFace);
        }

        /**
         * roleFace and editNickName are not included in this string.
         */
        @Override
        public String toString() {
            return "GroupMember{" +
                    "uid='" + uid + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", groupname='" + groupName + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", face='" + face + '\'' +
                    ", lastActive=" + lastActive +
                    ", seat='" + seat + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", comment='" + comment + '\'' +
                    ", sex=" + sex +
                    ", rid='" + rid + '\'' +
                    ", groupNickName='" + groupNickName + '\'' +
                    ", source='" + source + '\'' +
                    '}';
        }

        /**
         * 未改过群昵称且是好友时返回好友的显示名，否则返回群昵称
         * @return
         */
        public String getDisplayName() {
            String displayName = null;
            // The FriendDataManager singleton is queried on every call, so the result follows the
            // current friend data. For example, editNickName 0 with a friend found returns
            // friend.getDisplayName(). editNickName 1, or no friend found, returns groupNickName,
            // which may be null.
            Friend friend = FriendDataManager.getInstance().getFriendsByUid(uid);
            if(editNickName==0&&friend!=null)
                displayName = friend.getDisplayName();
            else
                displayName = groupNickName;
            return displayName;
        }
    }

}
