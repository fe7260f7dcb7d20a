/*
 * Gift push naming the gift gid and a count. fromuser and touser are each described by a
 * UserEntity whose uid is a String.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseSimpleResponse;

public class PushSendGift extends BaseSimpleResponse {
    public int gid;
    public int num;
    public UserEntity fromuser;
    public UserEntity touser;

    public static class UserEntity {
        public int age;
        public String face;
        public int level;
        public String nickname;
        public int sex;
        public String uid;
        public String xingzuo;
        public int isnew;
        /**
         * gag here is a long, unlike the int gag in the online member records.
         */
        public long gag;
        public int lev;
    }
}
