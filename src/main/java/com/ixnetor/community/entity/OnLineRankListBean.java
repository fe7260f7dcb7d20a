/*
 * Ranking response: a page number, the caller's own rank, a datakey and a list of RanklistEntity
 * rows. Each row turns its level into display resources through LevelResources.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.helper.LevelResources;

import java.util.List;

public class OnLineRankListBean extends BaseResponse {

    /** 当前页 */
    public int page;
    /** 我的排名 */
    public int myrank;
    public String datakey;

    public List<RanklistEntity> ranklist;

    public static class RanklistEntity {
        /** 昵称 */
        public String nickname;
        /** 用户等级 */
        public int level;
        /** 用户头像 */
        public String face;
        /** 用户经验 */
        public int score;
        /** 用户性别 */
        public int sex;
        /** 用户年龄 */
        public int age;
        /** 用户时间 */
        public String times;
        /** 星座*/
        public String constellation;
        /** 用户ID */
        public int uid;
        /** 榜单排行 */
        public int rankId;

        public int lev;

        /**
         * Level 0 short-circuits to 0 instead of asking LevelResources for an icon; any other
         * level, e.g. 12, goes to getLevelIcon(12).
         */
        public int getLevelRes(){
            if(level == 0)
                return 0;
            return LevelResources.getLevelIcon(level);
        }

        public int getNameColor(){
            return LevelResources.getLevelColor(level, false);
        }

        /**
         * Same lookup as getNameColor but passes true as the second argument.
         */
        public int getWhiteBgNameColor(){
            return LevelResources.getLevelColor(level, true);
        }
    }
}
