/*
 * Coin task list response: the shared BaseResponse fields plus a list of tasks. Neither the
 * response nor its DataEntity tasks have setters, so the getters only return whatever the private
 * fields were given.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 赚金币任务列表
 */
public class AcquireCoinTaskBean extends BaseResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        // Returns the field as it is, which is null until it is filled.
        return data;
    }

    public static class DataEntity {
        private int id;
        private int type;
        private String name;
        private String resource;
        private int award;
        /**
         * 2 金币，3 钻石
         */
        private int currency;
        /**
         * 0 未完成，1 可领取，2 已领取
         */
        private int status;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getResource() {
            return resource;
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
    }
}
