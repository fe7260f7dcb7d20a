/*
 * Response model holding a list of DataEntity rows, each with four int values: uid, award, aid and
 * currency. Access goes only through plain getters and setters. getData returns the stored list
 * itself, so changes a caller makes to it show up in the bean.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class InviteFriendAwardInfoBean extends BaseResponse{

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Int fields stay 0 until their setters are called.
     */
    public static class DataEntity {
        private int uid;
        private int award;
        private int aid;
        private int currency;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setAward(int award) {
            this.award = award;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public void setCurrency(int currency) {
            this.currency = currency;
        }

        public int getUid() {
            return uid;
        }

        public int getAward() {
            return award;
        }

        public int getAid() {
            return aid;
        }

        public int getCurrency() {
            return currency;
        }
    }
}
