/*
 * Holds an int code and one nested UserEntity with profile fields, a mic index, a gag end time and
 * a motorId. All fields are plain public data, filled one by one.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

/**
 * 信吧人员登录
 */

public class SomeOneEnterBar {

    public int  code;
    public UserEntity user;

    public static class UserEntity {
        /**
         * age : 23
         * face : userface/19_0_0_0.jpg
         * micidx : -1
         * newer : 0
         * postid : 0
         * sex : 0
         * xingzuo : 巨蟹
         * gagEndTime :1507719471
         */
        public int age;
        public String face;
        public int micidx;
        public int newer;
        public String nickname;
        public int postid;
        public int sex;
        public int uid;
        public String xingzuo;
        /**
         * Stored as an int, which fits second-based values such as the sample 1507719471 but could
         * not hold a millisecond value like 1507719471000.
         */
        public int gagEndTime;
        /**
         * Starts at -1, so an instance whose motorId is never assigned reads -1 rather than 0.
         */
        public int motorId = -1;
    }


}
