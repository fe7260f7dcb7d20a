/*
 * Response model that pairs per-user counters and flags (like, ilike, likeme, rich, gag) with a
 * nested User profile. All fields are public and filled directly. isLike turns the numeric like
 * field into a yes/no answer, and both toString methods build a debug string from a subset of the
 * fields.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class HouseUserInfo extends BaseResponse {

    /**点赞数  0 表示未点赞，非0表示已点赞 */
    public int like;
    /* 我喜欢谁 */
    public int ilike;
    /* 谁喜欢我 */
    public int likeme;
    /* 财富等级 */
    public int rich;
    /** 禁言 */
    public boolean gag;
    /**
     * True for any non-zero like, including negatives: like = 3 gives true, like = 0 gives false.
     */
    public boolean isLike(){
        return like != 0;
    }
    /** 信息详情 */
    public User user;

    @Override
    public String toString() {
        // Prints only like and user; ilike, likeme, rich and gag are left out of the string.
        return "HouseUserInfo{" +
                "like=" + like +
                ", user=" + user +
                '}';
    }

    public static class User{
        /** 用户id */
        public int uid;
        /** 用户默认头像 */
        public String face;
        /** 星座 */
        public String constellation;
        /** 性别 */
        public int sex;
        /** 用户名字 */
        public String nickname;
        /** 用户主动开房时长 */
        public double showTime;
        /** 所在房间 */
        public int roomId;
        /** 被动开房时长*/
        public double onlineTime;
        /** 年龄 */
        public int age;
        /** 是否为好友 */
        public int isfriend;
        /** 装扮房间ID */
        public int setId;

        public int level;


        public int lev;

        public int charm;

        @Override
        public String toString() {
            // Leaves out level, lev and charm.
            return "User{" +
                    "uid=" + uid +
                    ", face='" + face + '\'' +
                    ", constellation='" + constellation + '\'' +
                    ", sex=" + sex +
                    ", nickname='" + nickname + '\'' +
                    ", showTime=" + showTime +
                    ", roomId=" + roomId +
                    ", onlineTime=" + onlineTime +
                    ", age=" + age +
                    ", isfriend=" + isfriend +
                    ", setId=" + setId +
                    '}';
        }
    }


}
