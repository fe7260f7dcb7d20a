/*
 * Holds an online level ranking response as a list of rows, each with a rank position, user id,
 * nickname, face and two separate level fields. Only getters are declared, so values can be
 * written only by reflection or from inside these classes.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 在线等级排行榜
 */
public class GetOnLineLevelRankEntity extends BaseResponse {

    /**
     * Stays null when nothing assigns it, so callers must check before iterating.
     */
    private List<RanklistEntity> ranklist;

    public List<RanklistEntity> getRanklist() {
        return ranklist;
    }

    public static class RanklistEntity {
        private int rankId;
        private int uid;
        private String nickname;
        private String face;
        private int level;
        private int lev;

        public int getRankId() {
            return rankId;
        }

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public int getLevel() {
            return level;
        }

        public int getLev() {
            return lev;
        }
    }
}
