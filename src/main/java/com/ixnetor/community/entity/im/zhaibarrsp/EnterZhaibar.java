/*
 * Response holding topic data, posting and newcomer flags, bonus counts, an RTMP address and port,
 * like and user counts, two mic slots and a user list. The int flags liked and joined are read as
 * booleans, with any non-zero value counting as true. getMicByUid searches only the two fixed mic
 * slots.
 */
package com.ixnetor.community.entity.im.zhaibarrsp;

import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;

import java.util.List;

public class EnterZhaibar extends BaseZhaiBarImResponse {

    public String topic;
    /**
     * 是否可以发言
     */
    public int    post;
    /**
     * 是否是新人
     */
    public int    newer;
    public String topicId;
    public String name;
    /**
     * 一天可以发送的红包数量
     */
    public int    dayCanGiveBonusCount;
    /**
     * 剩余次数
     */
    public int    leftBonusCount;
    public int    rtmpPort;
    public int    mode;
    public String rtmpIp;
    /**
     * 是否点过赞 =1 已点赞,=0 未点赞
     */
    public int    liked;
    /**
     * 是否在麦上
     */
    public int    joined;
    /**
     * 当天剩余的红包个数
     */
    public int    dayLaveBonusCount;
    /**
     * 点赞数
     */
    public int likeCount;
    /**
     * 最大人数
     */
    public int    maxUser;
    /**
     * 在线人数
     */
    public int    userCount;
    /**
     * 禁言结束时间
     */
    public long   gagEndTime;
    /**
     * The mic slots are two separate fields, not a list, so any seat lookup has to check both and
     * allow for either one to be null.
     */
    public Mic mic1;
    public Mic mic2;

    /**
     * Joined into toString by string concatenation, so a null list prints as null instead of
     * throwing.
     */
    public List<UsersEntity> users;

    /**
     * Checks mic1 before mic2, so if both slots hold the same uid, mic1 is returned. For example,
     * uid 7 with mic1 null and mic2.uid 7 returns mic2. It returns null when no filled slot
     * matches.
     */
    public Mic getMicByUid(long uid) {
        if (mic1 != null && mic1.uid == uid) {
            return mic1;
        } else if (mic2 != null && mic2.uid == uid) {
            return mic2;
        }
        return null;
    }

    /**
     * Any non-zero value counts as liked, so 1 returns true, and so would 2 or -1.
     */
    public boolean liked() {
        return liked != 0;
    }

    /**
     * Same rule as liked(): 0 means false and every other value means true.
     */
    public boolean joined() {
        return joined != 0;
    }

    public static class UsersEntity {
        /**
         * 头像
         */
        public String face;
        /**
         * 用户id
         */
        public int    uid;
    }


    @Override
    public String toString() {
        // Covers most fields but leaves out liked, joined and gagEndTime, so log lines will not
        // show them.
        return "EnterZhaibar{" +
                "topic='" + topic + '\'' +
                ", post=" + post +
                ", newer=" + newer +
                ", topicId=" + topicId +
                ", name='" + name + '\'' +
                ", dayCanGiveBonusCount=" + dayCanGiveBonusCount +
                ", leftBonusCount=" + leftBonusCount +
                ", rtmpPort=" + rtmpPort +
                ", rtmpIp='" + rtmpIp + '\'' +
                ", mode=" + mode +
                ", dayLaveBonusCount=" + dayLaveBonusCount +
                ", likeCount=" + likeCount +
                ", maxUser=" + maxUser +
                ", userCount=" + userCount +
                ", mic1=" + mic1 +
                ", mic2=" + mic2 +
                ", users=" + users +
                '}';
    }

    /**
     * Mic.uid is a long while UsersEntity.uid is an int, so code that compares them has to convert
     * one of them.
     */
    public static class Mic {
        /**
         * 头像
         */
        public String face;
        /**
         * 魅力值
         */
        public int    gift;
        /**
         * 昵称
         */
        public String nickname;
        public int    sex;
        /**
         * 到期时间
         */
        public int    time;
        /**
         * 用户id
         */
        public long   uid;
    }
}
