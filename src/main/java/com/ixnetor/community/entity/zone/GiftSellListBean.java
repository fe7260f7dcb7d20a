/*
 * Carries the warehouse gift list, plus num after a sale. Each gift has a count (total) and a
 * per-unit diamond value.
 */
package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 礼物仓库中可出售（或已过期）的礼物；出售时 num 为得到的橙钻数
 */
public class GiftSellListBean extends BaseResponse {

    private List<DataEntity> data;
    /**
     * A double, like each gift's diamond, so fractional amounts such as 1.5 are kept.
     */
    private double num;

    public List<DataEntity> getData() {
        return data;
    }

    public double getNum() {
        return num;
    }

    public static class DataEntity {
        private int gid;
        private String giftName;
        private String resource;
        private int total;
        /**
         * 单个礼物出售得到的橙钻
         */
        private double diamond;

        public int getGid() {
            return gid;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getResource() {
            return resource;
        }

        public int getTotal() {
            return total;
        }

        public double getDiamond() {
            return diamond;
        }
    }
}
