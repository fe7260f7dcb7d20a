/*
 * Holds a recommended-anchor response as a list of anchor rows with id, nickname, face, address,
 * level, sex and age. Only getters are declared, so values can be written only by reflection or
 * from inside the class.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 推荐主播列表
 */
public class GetReconmmendAnchorList extends BaseResponse {

    /**
     * Stays null when nothing assigns it, so callers must check before looping.
     */
    private List<AnchorEntity> list;

    public List<AnchorEntity> getList() {
        return list;
    }

    public static class AnchorEntity {
        private int uid;
        private String nickname;
        private String face;
        private String addr;
        private int level;
        /**
         * 0 女，1 男
         */
        private int sex;
        /**
         * Plain integer with no range check, so any value passes through.
         */
        private int age;

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public String getAddr() {
            return addr;
        }

        public int getLevel() {
            return level;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }
    }
}
