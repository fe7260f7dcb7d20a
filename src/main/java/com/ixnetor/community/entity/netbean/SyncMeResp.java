/*
 * Current user's synced profile: config holds level and compress settings, and user holds profile,
 * balances and bar membership fields.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class SyncMeResp extends BaseResponse {

    public ConfigEntity config;
    public UserEntity   user;

    public static class ConfigEntity {
        public int level;
        public int compress;
    }
    public static class UserEntity {
        public int    uid;
        public String nickname;
        public int    sex;
        public int age;
        public String face;
        /**
         * lev and level are two separate ints that this class does not relate.
         */
        public int    lev;
        public int    level;
        public int    gold;
        public int diamond;
        /**
         * money is a float, while gold and diamond are ints.
         */
        public float money;
        public String birth;
        public String constellation;
        public String addr;
        public int bonds;//追随值
        public int activebonds;  //活跃的追随
        public String phone;
        public int isnew;
        public int barId;// 所属包房 ID，未加入时为 0
        public int barPost;// 在所属包房中的身份：1 成员，2 管理，3 房主

        /**
         * roomId, showTime and onlineTime are ints, so the two times must fit in 32 bits as the
         * server sends them.
         */
        public int roomId;//所在房间的roomid
        public int showTime;//最后播出的开始时间
        public int onlineTime;//最后在线时间
    }
}
