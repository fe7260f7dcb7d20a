/*
 * Another user's profile as the server returns it, with a friendship flag, levels, balances,
 * online times and a friend group id.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class SyncOthersResp extends BaseResponse {

    public OtherUser user;

    public static class OtherUser {
        public int    uid;
        public int    isfriend;//是否为好友   1是 0 否
        public String nickname;
        public int    sex;
        public int age;
        public String face;

        public int lev;
        public int level;//用户等级
        public String constellation;//星座
        public int gold;
        public int diamond;
        public int showTime;
        public int onlineTime;
        public int setId;//好友分组id

        public int roomId;


        /**
         * Only the value 1 counts as a friend; 0 and any other code read as not a friend.
         */
        public boolean isFriend() {
            return isfriend == 1;
        }
    }
}
