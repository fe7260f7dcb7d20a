/*
 * Holds one page of search-to-add-friend results. Each row gives a uid, nickname, avatar and two
 * level fields, plus a nickname colour computed from level. Row equality uses uid alone, so
 * collections of rows from several pages can drop repeats by uid.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.helper.LevelResources;

import java.util.List;

/**
 * 搜索添加好友的结果（一页）
 */
public class SearchAddFriendListBean extends BaseResponse {

    /**
     * Stays null when nothing assigns it, so callers must check before adding the page to a list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 同一 uid 视为同一人（翻页去重）
     */
    public static class DataBean {
        private int uid;
        private String nickname;
        private String faceimg;
        private int level;
        private int lev;

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public int getLevel() {
            return level;
        }

        public int getLev() {
            return lev;
        }

        /**
         * 昵称颜色（颜色资源 id），按等级
         */
        public int getNickeNameColor() {
            // Reads the level field, not lev, and passes true. What that flag changes is decided
            // inside LevelResources.
            return LevelResources.getLevelColor(level, true);
        }

        @Override
        public boolean equals(Object o) {
            // Compares only uid, so a row that comes back on a later page with a changed nickname
            // or level still matches the earlier one.
            return o instanceof DataBean && ((DataBean) o).uid == uid;
        }

        @Override
        public int hashCode() {
            // Matches equals: rows with equal uid always give the same hash.
            return uid;
        }
    }
}
