/*
 * Response listing the share tasks that earn coins. Each DataEntity describes one task: what to
 * share (title, content, url, resource, name), its award and currency, its status and its
 * interval. All of these are read through getters only.
 */
package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 分享赚金币的任务列表
 */
public class AcquireShareTaskBean extends BaseResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int sid;
        /**
         * 1 图文分享
         */
        private int stype;
        private String title;
        private String content;
        private String url;
        private String resource;
        private String name;
        /**
         * award and currency are separate ints, and their getters return them as delivered, with
         * no conversion.
         */
        private int award;
        private int currency;
        private int status;
        /**
         * 距下次可分享的秒数
         */
        private int interval;

        public int getSid() {
            return sid;
        }

        public int getStype() {
            return stype;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getResource() {
            return resource;
        }

        public String getName() {
            return name;
        }

        public int getAward() {
            return award;
        }

        public int getCurrency() {
            return currency;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the raw number of seconds; turning it into a countdown or a clock time is left
         * to the caller.
         */
        public int getInterval() {
            return interval;
        }
    }
}
