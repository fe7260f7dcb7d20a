/*
 * Carries the schools found by a location and keyword search. Callers read them through
 * getSchools, and each School exposes only getters, so no Java setter can change a result.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 按位置和关键字搜索到的学校
 */
public class SchoolEntity extends BaseResponse {

    /**
     * Stays null until filled, so callers must check it before iterating.
     */
    private List<School> schools;

    public List<School> getSchools() {
        return schools;
    }

    public static class School {
        private String uid;
        private String name;
        private String address;
        /**
         * 大学、中学、小学
         */
        private String icon;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getIcon() {
            return icon;
        }
    }
}
