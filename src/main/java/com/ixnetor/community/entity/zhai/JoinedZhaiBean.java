/*
 * Response for the camp the user has joined: its id, name and gold, its three bosses and the bars
 * under it. Each bar has its own membership and application fields.
 */
package com.ixnetor.community.entity.zhai;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 我加入的寨：寨主、二当家、三当家和寨下的寨吧
 */
public class JoinedZhaiBean extends BaseResponse {

    public CampInfoEntity campInfo;

    public static class CampInfoEntity {
        public int campId;
        public String campName;
        /**
         * 寨金
         */
        public int gold;
        /**
         * boss, underboss and sunderboss share BossEntity, so all three ranks carry the same
         * profile fields.
         */
        public BossEntity boss;
        public BossEntity underboss;
        public BossEntity sunderboss;
        public List<BarListEntity> barList;

        public static class BossEntity {
            public String uid;
            public String nickname;
            public String faceimg;
            public int sex;
            public int age;
            public String constellation;
        }

        public static class BarListEntity {
            public int barId;
            public String barName;
            public String barDesc;
            public String faceimg;
            public String barBossName;
            public int hot;
            public int barUserCount;
            /**
             * 是否已在吧中、本人是否已申请、该吧是否开放申请
             */
            public boolean isIn;
            /**
             * Unlike isIn and isApply, the user's own application state is an int, not a boolean,
             * so callers compare it as a number.
             */
            public int isUserApply;
            public boolean isApply;
            /**
             * 已到的人数
             */
            public int isSuccess;
        }
    }
}
