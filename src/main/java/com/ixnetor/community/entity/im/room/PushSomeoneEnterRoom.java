/*
 * Room entry push with a code, tips, a member count and the entering user as a
 * GetAllOnlineMember.UsersEntity.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.entity.im.room.msg.TipsMsg;

public class PushSomeoneEnterRoom {
    public int code;
    public TipsMsg tips;
    public int num;
    /**
     * Shares the member type with the online list, so equality by uid works across both.
     */
    public GetAllOnlineMember.UsersEntity user;

    public static class UserEntity {
        public int age;
        public String face;
        public int level;
        public String nickname;
        public int sex;
        public int uid;
        public int gag;
        public long enterTime;
        public String xingzuo;
    }
}
