/*
 * Extends the base Friend with profile extras and a Builder. Identity rests on uid alone, so two
 * Friend objects with the same uid are equal in lists, sets and maps whatever their other fields.
 * The Builder fills one instance field by field, and build hands back that same instance.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 好友（宅友）：entity.Friend 加上年龄、星座、心情与等级；以 uid 区分同一个人。
 */
public class Friend extends com.ixnetor.community.entity.Friend {
    public int age;
    public String constellation;
    public String birthday;
    public String mood;
    public int level;
    public int lev;

    @Override
    public boolean equals(Object o) {
        // Compares by uid only. A Friend with a null uid equals nothing, not even itself. Because
        // of the instanceof test, a plain base-class entity.Friend never equals this subclass.
        return o instanceof Friend && uid != null && uid.equals(((Friend) o).uid);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null uid hashes to 0, and equal uids give equal hashes.
        return uid == null ? 0 : uid.hashCode();
    }

    public static class Builder {
        /**
         * One instance per Builder, and build returns it without copying. Setters called after
         * build therefore change the Friend already handed out, and a second build returns the
         * same object.
         */
        private final Friend friend = new Friend();

        public Builder setUid(String uid) {
            friend.uid = uid;
            return this;
        }

        public Builder setNickName(String nickName) {
            friend.nickName = nickName;
            return this;
        }

        public Builder setRemarkName(String remarkName) {
            friend.remarkName = remarkName;
            return this;
        }

        public Builder setFaceImg(String faceImg) {
            friend.faceImg = faceImg;
            return this;
        }

        public Builder setSex(int sex) {
            friend.sex = sex;
            return this;
        }

        public Builder setAge(int age) {
            friend.age = age;
            return this;
        }

        public Builder setConstellation(String constellation) {
            friend.constellation = constellation;
            return this;
        }

        public Builder setMood(String mood) {
            friend.mood = mood;
            return this;
        }

        public Builder setComment(String comment) {
            friend.comment = comment;
            return this;
        }

        public Builder setMobile(String mobile) {
            friend.mobile = mobile;
            return this;
        }

        public Builder setLevel(int level) {
            friend.level = level;
            return this;
        }

        public Builder setLev(int lev) {
            friend.lev = lev;
            return this;
        }

        public Builder setChatDay(int chatDay) {
            friend.chatDay = chatDay;
            return this;
        }

        public Builder setSetId(String setId) {
            friend.setId = setId;
            return this;
        }

        public Builder setSetName(String setName) {
            friend.setName = setName;
            return this;
        }

        public Builder setAcqId(String acqId) {
            friend.acqId = acqId;
            return this;
        }

        public Friend build() {
            return friend;
        }
    }
}
