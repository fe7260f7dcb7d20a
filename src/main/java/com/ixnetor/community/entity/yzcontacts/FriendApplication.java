/*
 * Models one friend request and builds it through a nested Builder that fills a single instance.
 * The static factory turns an automatic-add notice for a registered contact into an incoming,
 * already accepted request, copying the base friend's fields into a yzcontacts.Friend.
 */
package com.ixnetor.community.entity.yzcontacts;

import com.ixnetor.community.entity.im.ContactAddFriendNotice;

/**
 * 好友申请。type 0 对方申请加我，1 我的申请，-1 列表分隔；accessState 1 已同意。
 */
public class FriendApplication {
    public int id;
    public Friend friend;
    public int type;
    public int applyWay;
    public int accessState;
    public int readState;
    public boolean isDeadline;
    public String reason;
    public long time;

    /**
     * 通讯录好友注册后自动加为好友的通知，记为已同意的申请。
     */
    public static FriendApplication getFriendApplicationByContactAddFriendNotice(ContactAddFriendNotice notice, com.ixnetor.community.entity.Friend f, long time) {
        // Copies uid, names, face, sex, mobile, comment, setId and acqId. chatDay and setName are
        // not copied and stay at their defaults, as do the subclass-only fields such as age, mood
        // and level. A null f throws NullPointerException here.
        Friend friend = new Friend.Builder().setUid(f.uid).setNickName(f.nickName).setRemarkName(f.remarkName).setFaceImg(f.faceImg)
                .setSex(f.sex).setMobile(f.mobile).setComment(f.comment).setSetId(f.setId).setAcqId(f.acqId).build();
        // type 0 and accessState 1 record it as an incoming, agreed request. id, readState and
        // isDeadline keep their defaults of 0, 0 and false. A null notice or notice.user throws
        // NullPointerException.
        return new Builder().setFriend(friend).setType(0).setAccessState(1).setApplyWay(notice.user.from)
                .setReason(notice.user.reason).setTime(time).build();
    }

    public static class Builder {
        /**
         * Same single-instance pattern as Friend.Builder: build does not copy.
         */
        private final FriendApplication application = new FriendApplication();

        public Builder setId(int id) {
            application.id = id;
            return this;
        }

        public Builder setFriend(Friend friend) {
            application.friend = friend;
            return this;
        }

        public Builder setType(int type) {
            application.type = type;
            return this;
        }

        public Builder setApplyWay(int applyWay) {
            application.applyWay = applyWay;
            return this;
        }

        public Builder setAccessState(int accessState) {
            application.accessState = accessState;
            return this;
        }

        public Builder setReadState(int readState) {
            application.readState = readState;
            return this;
        }

        public Builder setIsDeadline(boolean isDeadline) {
            application.isDeadline = isDeadline;
            return this;
        }

        public Builder setReason(String reason) {
            application.reason = reason;
            return this;
        }

        public Builder setTime(long time) {
            application.time = time;
            return this;
        }

        public FriendApplication build() {
            return application;
        }
    }
}
